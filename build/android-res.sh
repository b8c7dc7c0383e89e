#!/usr/bin/env bash
# Android resources for the Maven build (called by build/app/pom.xml, phase generate-sources).
#   1. copies every library res/ (from the unpacked AARs) through ResFix.java, which rewrites what
#      Debian's aapt (v1) cannot read and drops what the API-29 framework lacks;
#   2. aapt package: app res first (highest priority), then the libraries, against Debian's
#      framework-res.apk -> R.java of the app package, R.txt, and the resource apk (-F) with the manifest;
#   3. R classes for every library package: tiny subclasses of the app's R inner classes (a getstatic on
#      androidx/appcompat/R$attr.colorPrimary resolves through the superclass), instead of aapt's
#      --extra-packages, which writes a full 2.5 MB copy of R.java per package (84 here, 207 MB to compile);
#   4. com/android/tools/test_config.properties for Robolectric (binary resources); watch/test_config.properties
#      for the watch program's runs (its manifest and resource apk).
#   0. merges the app manifest with every library manifest (AGP's manifest merger), and so the watch program's;
# Usage: android-res.sh REPO_ROOT TARGET_DIR APP_PACKAGE AAR_DIR...
set -euo pipefail
root=$1; target=$2; app_pkg=$3; shift 3
# -I: Debian's framework-res.apk (API 29) unless ANDROID_FRAMEWORK_RES names another (an android-all-14 jar
# works too, API 34; aapt v1 cannot read android-all 15's resources.arsc)
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$fw" ] || {
  echo "android-res.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

out=$target/android
gen=$target/generated-sources/r
rm -rf "$out/libres" "$gen"
mkdir -p "$out" "$gen" "$target/android-test-config/com/android/tools"

# the framework's API level and public attr names (ResFix drops newer ones)
api=$(aapt dump badging "$fw" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
[ -n "$api" ] || api=$(aapt dump badging "$fw" 2>/dev/null | sed -n "s/^package: .*versionCode='\([0-9]*\)'.*/\1/p")
[ -s "$out/framework-attrs.txt" ] && [ "$(cat "$out/framework-attrs.source" 2>/dev/null)" = "$fw" ] || {
  echo "$fw" > "$out/framework-attrs.source"
  aapt dump resources "$fw" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$out/framework-attrs.txt"; }

# library res folders and packages, in a stable order
# (the old support libraries, package android.support.*, come last: the androidx and material definitions
# of the attrs and styles that both define win, e.g. material's iconGravity enum over design 28's)
fix_args=(); support_args=(); packages=()
for aar_root in "$@"; do
  for d in "$aar_root"/*/; do
    d=${d%/}
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    case $pkg in
      android.support.*) support_args+=("$(basename "$d")=$d/res") ;;
      *) fix_args+=("$(basename "$d")=$d/res") ;;
    esac
  done
done
fix_args+=("${support_args[@]}")
# the app's own packages that use R: each package whose files name R unqualified, and each R the files import
src=${APP_SOURCES:-$root/src/main/java}
while read -r p; do [ -n "$p" ] && packages+=("$p"); done < <(
  grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' "$src" | xargs -r sed -n 's/^package \([A-Za-z0-9_.]*\).*/\1/p'
  grep -rhoE '^import ([a-z][A-Za-z0-9_]*\.)+R;?$' "$src" | sed -E 's/^import //; s/\.R;?$//')
java "$root/build/ResFix.java" "$out/libres" "$out/framework-attrs.txt" "$api" "${fix_args[@]}"

s_args=(-S "$root/src/main/res")
for a in "${fix_args[@]}"; do s_args+=(-S "$out/libres/${a%%=*}/res"); done

# merged manifest: AGP's own merger (com.android.tools.build:manifest-merger, resolved by build/tools)
# over the app manifest and every library manifest (test libraries too: ui-test-manifest declares the
# ComponentActivity that createComposeRule() starts). aapt v1 wants the file named AndroidManifest.xml.
lib_manifests=$(for r in "$@"; do ls "$r"/*/AndroidManifest.xml; done | paste -sd:)
java -cp "$(cat "$root/build/tools/target/manifest-merger.classpath")" com.android.manifmerger.Merger \
  --main "$root/src/main/AndroidManifest.xml" --libs "$lib_manifests" --property PACKAGE="$app_pkg" \
  --remove-tools-declarations --log WARNING --out "$out/AndroidManifest.xml"
# the watch program's manifest (src/watch), merged the same way
mkdir -p "$out/watch/r"
java -cp "$(cat "$root/build/tools/target/manifest-merger.classpath")" com.android.manifmerger.Merger \
  --main "$root/src/watch/AndroidManifest.xml" --libs "$lib_manifests" --property PACKAGE="$app_pkg" \
  --remove-tools-declarations --log WARNING --out "$out/watch/AndroidManifest.xml"

# the app's assets (animations) go into the resource apk, where Robolectric's AssetManager reads them
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" "${s_args[@]}" -I "$fw" $([ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets") \
  -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"

# the watch program's resource apk: the same resources (the same ids, checked) with the watch's manifest, whose
# components Robolectric reads from the apk
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$out/watch/AndroidManifest.xml" "${s_args[@]}" -I "$fw" -m -J "$out/watch/r" --output-text-symbols "$out/watch" \
  -F "$out/watch/resources.ap_"
cmp -s "$out/R.txt" "$out/watch/R.txt" || { echo "android-res.sh: the watch's resource ids differ from the phone's" >&2; exit 1; }

# app R: inner classes made non-final so that library R classes can extend them
app_r=$gen/${app_pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
java "$root/build/ResFix.java" --patch-r "$app_r" "$out/libres/dropped-styleable-attrs.txt"
inner=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  f=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$f")"
  {
    echo "package $pkg;"
    echo "/** Library R: every field is the app's (one merged resource table). Generated by build/android-res.sh. */"
    echo "public final class R {"
    echo "    private R() {}"
    for c in $inner; do echo "    public static final class $c extends $app_pkg.R.$c {}"; done
    echo "}"
  } > "$f"
done

cat > "$target/android-test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$out/AndroidManifest.xml
android_custom_package=$app_pkg
EOF
# the same for the watch program's runs (nl.elmeno.tmobile.my.WatchRunner in the tests)
mkdir -p "$target/android-test-config/watch"
cat > "$target/android-test-config/watch/test_config.properties" <<EOF
android_resource_apk=$out/watch/resources.ap_
android_merged_manifest=$out/watch/AndroidManifest.xml
android_custom_package=$app_pkg
EOF
echo "android-res.sh: API $api framework, $((${#fix_args[@]})) library res folders, ${#packages[@]} library packages"
