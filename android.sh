#!/usr/bin/env bash
# Unpacks the AARs' classes and makes R and the resource APK with Debian's aapt (run by Maven).
set -e
cd "$(dirname "$0")"
t=target
res=(-S src/main/res -S stubs/res)
pkgs=com.yc.basis
for scope in compile runtime test; do
  for aar in "$t"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir="$t/aar/x/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out="$t/classes"
    if [ "$scope" = test ]; then out="$t/test-classes"; fi
    mkdir -p "$out"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ "$scope" != test ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
  done
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$t/generated-sources/r" -F "$t/cp.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/cp.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.kx.cp
PROPS
