#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
# target/aar/{main,test}, puts their classes on the class paths and links all resources with aapt.
set -euo pipefail
base="$1"; t="$base/target"; gen="$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen"
res=(); pkgs=()
for scope in main test; do
  out="$t/classes"; [ $scope = test ] && out="$t/test-classes"
  for f in "$t/aar/$scope"/*.aar; do
    d="$t/aar/x/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      # Debian's aapt reads ids only in the older <item type="id"> form.
      sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
      res+=(-S "$d/res")
      [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.belveren.kidspainting
PROPS
