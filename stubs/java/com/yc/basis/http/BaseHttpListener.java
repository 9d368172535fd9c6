// Stand-in for the maker's base library: the result of a request, on the main thread.
package com.yc.basis.http;

public interface BaseHttpListener {

    void success(Object data);

    void error(String msg);
}
