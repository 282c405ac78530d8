#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs Debian's aapt: R classes and target/resources.ap_.
set -euo pipefail
B=$1; T=$2
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
U=$T/aar-unpacked; GEN=$T/generated-sources/r
rm -rf "$U" "$GEN"; mkdir -p "$U" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for kind in main test; do
  dest=$T/classes; [ "$kind" = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$U/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    [ "$kind" = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt2-only XML that aapt (v1) rejects
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      if [ -n "$(find "$d/res" -type f -print -quit)" ]; then res+=(-S "$d/res"); fi
    fi
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    refs=$( (unzip -p "$d/classes.jar" 2>/dev/null || true) | grep -ac "${pkg//.//}/R\\\$" || true)
    # androidx.lifecycle.viewmodel.savedstate.R stands in the sources with its own ids
    if [ "${refs:-0}" -gt 0 ] && [ "$pkg" != androidx.lifecycle.viewmodel.savedstate ]; then pkgs+=("$pkg"); fi
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
extra=$(IFS=:; echo "${APP_EXTRA_PACKAGES:-}${APP_EXTRA_PACKAGES:+:}${pkgs[*]}")
app=(); [ -d "$B/src/main/res" ] && app=(-S "$B/src/main/res")
# aapt refuses asset names outside ASCII: it packs the others, and jar adds those to the apk after it
assets=()
if [ -d "$B/src/main/assets" ]; then
  rm -rf "$T/assets-ascii"; cp -r "$B/src/main/assets" "$T/assets-ascii"
  LC_ALL=C find "$T/assets-ascii" -type f -name '*[^ -~]*' -delete
  assets=(-A "$T/assets-ascii")
fi
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${app[@]}" "${res[@]}" "${assets[@]}" \
  -J "$GEN" -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}
if [ -d "$B/src/main/assets" ]; then
  (cd "$B/src/main" && LC_ALL=C find assets -type f -name '*[^ -~]*' -print0 | xargs -0 -r jar uf "$T/resources.ap_")
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
