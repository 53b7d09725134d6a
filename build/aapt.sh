#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's resources and the AARs' resources: makes R for the app's
# package, for every other R package that the sources import and for the AAR packages, packs what
# Robolectric loads, and writes the Robolectric test config that points at it.
# Arguments: <project top> <module target dir> <unpacked AARs dir>
set -euo pipefail
top=$1; target=$2; aars=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
work=$target/aapt
rm -rf "$gen" "$work"; mkdir -p "$gen" "$work/aar-res" "$target/robolectric-config/com/android/tools"

# AAR res is written for aapt2: rewrite copies of it for aapt v1.
res_args=()
pkgs=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ]; then
    cp -r "$dir/res" "$work/aar-res/$name"
    res_args+=(-S "$work/aar-res/$name")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
python3 - "$work/aar-res" <<'PY'
import os, re, sys, shutil
root = sys.argv[1]
for dp, dn, fn in os.walk(root):
    # framework-res is API 29: qualifiers for newer APIs can't be read.
    for d in list(dn):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(dp, d)); dn.remove(d)
    for f in fn:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(dp, f)
        s = open(p, encoding='utf-8').read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
        t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
        t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
        t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
PY

# The app's own R packages: every X.R that a source imports, and the packages that use R unimported.
app_pkgs=$( (grep -rhoE '^\s*import\s+[a-z][A-Za-z0-9_.]*\.R\s*;?\s*$' "$top/src/main/java" | sed -E 's/^\s*import\s+//; s/\.R\s*;?\s*$//';
             printf '%s\n' com.ralsavex.base.page app.dialog.res com.ralsavex.module.webview) | sort -u | grep -vx 'android' | grep -vx 'com.ralsavex.huntersopentandard' || true)
extra=$(printf '%s\n' $app_pkgs "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$gen" --output-text-symbols "$work" -F "$work/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$work/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.ralsavex.huntersopentandard
CFG
