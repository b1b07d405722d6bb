#!/usr/bin/env bash
# Generates R.java (app + every support library package) and a binary resource
# APK with aapt, and writes Robolectric's test_config.properties.
# Usage: aapt.sh <basedir> <build-dir>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars/main

# explode each copied AAR (target/aars/{main,test}/NAME.aar -> .../NAME/)
for a in "$OUT"/aars/*/*.aar; do
  [ -e "$a" ] || continue
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
  fi
done

res_args=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$AARS"/*/; do
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  # libraries whose code references their own R: R.txt non-empty
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

mkdir -p "$OUT/generated-sources/r" "$OUT/assets" "$OUT/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=com.file.manager.file_explorer
PROPS
