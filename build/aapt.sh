#!/usr/bin/env bash
# Unpacks the AAR dependencies, makes R classes and resources.ap_ with aapt 1, and writes Robolectric's test_config.properties.
# Usage: aapt.sh <basedir> <targetdir> <app package> <android-all jar>
set -euo pipefail
base=$1; target=$2; pkg=$3; android_all=$4
fwres=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars; ext=$target/framework-ext; gen=$target/generated-sources/r
mkdir -p "$aars" "$target/classes" "$gen" "$target/test-classes/com/android/tools"

# 1. unpack each AAR once; its jars go into target/classes (javac and surefire see them there).
#    A class that stubs/java stands in for (e.g. rxlifecycle's support.RxAppCompatActivity, rebased on AndroidX) is
#    left out, so only the stand-in's compiled class is there.
stub_re=$target/stub-classes.re
: > "$stub_re"
[ -d "$base/stubs/java" ] && (cd "$base/stubs/java" && find . -name '*.java') | sed 's|^\./||; s|\.java$||; s|.*|^&(\\$.*)?\\.class$|' > "$stub_re"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar); dir=$aars/$name
  if [ ! -f "$dir/.done" ] || [ "$f" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      stub_x=()
      if [ -s "$stub_re" ]; then
        while IFS= read -r e; do stub_x+=("$e"); done < <(unzip -Z1 "$j" | grep -E -f "$stub_re" || true)
      fi
      unzip -qqo "$j" -x "META-INF/*" "module-info.class" ${stub_x[@]+"${stub_x[@]}"} -d "$target/classes" || [ $? -eq 11 ]
    done
    [ -d "$dir/res" ] && python3 "$base/build/fixres.py" "$dir/res"
    touch "$dir/.done"
  fi
done

# 2. framework-ext.apk: public ids of API 35 that API 29's framework-res lacks
if [ ! -f "$ext/framework-ext.apk" ] || [ "$android_all" -nt "$ext/framework-ext.apk" ]; then
  rm -rf "$ext"; mkdir -p "$ext"
  java "$base/build/DumpR.java" "$android_all" > "$ext/r35.txt"
  aapt dump resources "$fwres" > "$ext/fw29.txt"
  python3 "$base/build/genext.py" "$ext/r35.txt" "$ext/fw29.txt" "$ext"
  aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$ext/framework-ext.apk"
fi

# 3. one aapt run gives R.java (app, library packages) and resources.ap_ with matching ids
res_args=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res_args+=(-S "$base/stubs/res")
extra=""
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$p"
  fi
done
extra="$extra:com.ixlerio.im:com.developer.filepicker:com.wang.avi:com.luck.picture.lib"
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$ext/framework-ext.apk" -I "$fwres" \
  -J "$gen" --custom-package "$pkg" --extra-packages "${extra#:}" \
  -F "$target/resources.ap_" 2>&1 | grep -v 'entry count inconsistent\|is beyond type entryCount' || true
[ -f "$gen/${pkg//.//}/R.java" ] || { echo "aapt failed" >&2; exit 1; }

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
