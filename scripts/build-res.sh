#!/usr/bin/env bash
# Links the module's resources with Debian's aapt2 (see README.md); usage: build-res.sh <basedir> <target>
# env AAPT2, FRAMEWORK_RES. The table keeps R.java's ids: stable ids are made from R.java (package id 0x63).
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$(mkdir -p "${2:-$B/target}" && cd "${2:-$B/target}" && pwd); AAPT2=${AAPT2:-aapt2}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAN=$B/src/main/AndroidManifest.xml; RES=$B/src/main/res; RJAVA=$B/src/main/java/com/fenvolin/jalbelor/subaccount/R.java
OUT=$T/android; APK=$OUT/resources.ap_; GEN=$T/generated-sources/r
CFG=$T/generated-test-resources/robolectric/com/android/tools
if [ -f "$APK" ] && [ -f "$CFG/test_config.properties" ] && [ -z "$(find "$RES" "$MAN" "$RJAVA" "$T/aar-files" "$0" \
     -newer "$APK" 2>/dev/null | head -1)" ]; then echo "[build-res] up to date"; exit 0; fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/aars" "$OUT/flat" "$GEN" "$CFG" "$T/classes"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAN" | head -1)
# one line a resource of R.java: pkg:type/name = 0x63......
sed -nE 's/.*static final class ([a-z]+).*/\1/p; s/.*static final int ([A-Za-z0-9_]+) *= *(0x[0-9a-f]+);.*/\1 \2/p' "$RJAVA" |
  awk -v p="$PKG" 'NF == 1 {t = $1} NF == 2 {print p ":" t "/" $1 " = " $2}' > "$OUT/stable-ids.txt"
overlays=(); extra=()
for a in "$T"/aar-files/*.aar; do                      # copied there by maven-dependency-plugin
  n=$(basename "$a" .aar); d=$OUT/aars/$n; mkdir -p "$d"
  unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$OUT/flat/$n.zip"; overlays+=(-R "$OUT/flat/$n.zip"); fi
  [ -s "$d/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/classes/module-info.class"
"$AAPT2" compile --dir "$RES" -o "$OUT/flat/app.zip"
args=(link -I "$FW" --manifest "$MAN" --auto-add-overlay --java "$GEN" -o "$APK" --package-id 0x63
  --allow-reserved-package-id --stable-ids "$OUT/stable-ids.txt")
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
"$AAPT2" "${args[@]}" "${overlays[@]}" -R "$OUT/flat/app.zip"   # libraries first, app last (app wins)
rm -f "$GEN/${PKG//.//}/R.java"                                  # R.java in src/main/java is the app's R
printf '%s\n' "android_merged_manifest=$MAN" "android_resource_apk=$APK" "android_custom_package=$PKG" \
  > "$CFG/test_config.properties"
echo "[build-res] linked $APK; R classes for ${extra[*]}"
