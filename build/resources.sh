#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied to target/aar
# and puts their classes on the class path (main ones in target/classes, test-only ones in
# target/aar-test.jar, which surefire adds), then makes R and the resource table with Debian's aapt
# (packages aapt, android-framework-res) for the app and every AAR package.
set -euo pipefail
t=target
rm -rf $t/aar/x $t/generated-sources/r
res=() pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/aar/x/test-classes
  mkdir -p $out
  for a in $t/aar/$scope/*.aar; do
    d=$t/aar/x/$(basename "$a" .aar)
    [ $scope = test ] && [ -d "$d" ] && continue
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
jar cf $t/aar-test.jar -C $t/aar/x/test-classes .
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.fennevik.mats.mats
PROPS
