#!/usr/bin/env bash
# Android resources for the Maven build: R for the app and for every library package that has
# resources, and the resource apk that Robolectric loads (named in test_config.properties).
# Usage: aapt.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3
aars=$target/aars gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/resources/com/android/tools"
for f in "$aars"/*.aar "$aars"/test/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$d" || [ -d "$d" ]
done
res=() pkgs=(com.sylatix.gateway.android.sdk)
for d in "$aars"/*/; do
  # the support-library copies that ahbottomnavigation pulls in clash with androidx's resources
  case "$d" in */support-*|*/appcompat-v7-*|*/design-*|*/recyclerview-v7-*|*/transition-27*|*/animated-vector-drawable-*|*/test/) continue ;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt 1 reads ids in values only as <item type="id" .../>
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$framework" -F "$target/resources.ap_"
cat > "$target/resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=com.hk3.i3
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
