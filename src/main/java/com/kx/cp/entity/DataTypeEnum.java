package com.kx.cp.entity;

/**
 * id type为0为视频，type为1为音频
 */
public enum DataTypeEnum {

    /**
     * Ordinals follow the header comment: Video is 0, Audio is 1. Keep this order.
     */
    Video, Audio
}
