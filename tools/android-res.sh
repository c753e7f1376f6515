#!/usr/bin/env bash
# Prepares AAR dependencies and Android resources for a plain-Maven build.
# Run by exec-maven-plugin in the generate-sources phase, after maven-dependency-plugin
# copied the AARs to target/aar/main (compile+runtime scope) and target/aar/all (all scopes).
#  1. unzips every AAR into target/aar/unpacked/<group.artifact-version>/
#  2. unzips each AAR's classes.jar and libs/*.jar into target/classes (main AARs)
#     or target/test-classes (test-only AARs), so javac, kotlinc and surefire see them
#  3. rewrites the AARs' res/ where Debian's aapt v1 (Android 10) chokes (tools/fix-aar-res.py), then
#     runs aapt over src/main/res + every main AAR's res/ (+ assets/), against Debian's
#     framework-res.apk, writing R.java for the app and every library package that has resources
#     (see R_MODE) and the compiled resource APK target/resources.ap_
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
#     (binary resources mode reads resources and assets from target/resources.ap_)
set -euo pipefail
BASEDIR="$(cd "${1:-.}" && pwd)"
APP_PACKAGE="${2:?app package}"
MIN_SDK="${3:-21}"
TARGET_SDK="${4:-35}"
# aapt writes only the app's R.java; each library package (and each package in $5, colon-separated, whose
# code uses its own R) gets a tiny R whose inner classes extend the app's (the JVM resolves
# getstatic androidx/core/R$attr.x through the superclass)
R_MODE=subclass
OWN_PKGS="${5:-}"
T="$BASEDIR/target"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
AAPT=$(command -v aapt || true)
if [ -z "$AAPT" ] || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

UNPACKED="$T/aar/unpacked"
GEN="$T/generated-sources/aapt"
rm -rf "$UNPACKED" "$GEN"
mkdir -p "$UNPACKED" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

extract_classes() { # $1 = unpacked aar dir, $2 = destination classes dir
  local d="$1" dest="$2" j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest"
  done
  # keep META-INF/*.kotlin_module (kotlinc needs them for top-level functions), drop the rest that could confuse tools
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
}

RES_ARGS=()
ASSET_ARGS=()
PKGS=()
# main AARs, in the order Maven copied them (alphabetical)
for aar in "$T"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$UNPACKED/$name"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg")
  fi
done
# test-only AARs: classes only
for aar in "$T"/aar/all/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [ -f "$T/aar/main/$name.aar" ] && continue
  d="$UNPACKED/$name"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$T/test-classes"
done

# make the libraries' res/ digestible for aapt v1 (see the script's docstring)
RES_DIRS=()
for ((i=1; i<${#RES_ARGS[@]}; i+=2)); do RES_DIRS+=("${RES_ARGS[$i]}"); done
"$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([^:]*\):.*/\1/p' > "$T/aar/framework-attrs.txt"
python3 "$BASEDIR/tools/fix-aar-res.py" "$T/aar/framework-attrs.txt" "${RES_DIRS[@]}"

for pkg in ${OWN_PKGS//:/ }; do PKGS+=("$pkg"); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
APP_RES=()
[ -d "$BASEDIR/src/main/res" ] && APP_RES=(-S "$BASEDIR/src/main/res")
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
ASSETS+=("${ASSET_ARGS[@]}")

EXTRA_ARGS=()
[ "$R_MODE" = extra-packages ] && [ -n "$EXTRA" ] && EXTRA_ARGS=(--extra-packages "$EXTRA")

# first -S wins: the app's res first, then the libraries'
aapt_package() {
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
    --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
    -M "$BASEDIR/src/main/AndroidManifest.xml" \
    "$@" "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK_RES" \
    "${EXTRA_ARGS[@]}" \
    -J "$GEN" -F "$T/resources.ap_"
}
if ! aapt_package "${APP_RES[@]}"; then
  # ANDROID_RES_LENIENT=1 (tools/check.sh, while resources are being written): type-check the code anyway
  # with an R whose app fields are numbered from the names the code uses
  [ "${ANDROID_RES_LENIENT:-}" = 1 ] || exit 1
  echo "android-res.sh: aapt failed; lenient R for type-checking only" >&2
  mkdir -p "$T/lenient-res/values"
  cp "$BASEDIR"/src/main/res/values/themes.xml "$BASEDIR"/src/main/res/values/strings.xml "$T/lenient-res/values/"
  aapt_package -S "$T/lenient-res"
  python3 - "$GEN/${APP_PACKAGE//.//}/R.java" "$BASEDIR" <<'PY'
import re, sys, os
rpath, base = sys.argv[1], sys.argv[2]
r = open(rpath).read()
refs = set()
for root in ("src/main/java", "stubs"):
    for d, _, fs in os.walk(os.path.join(base, root)):
        for f in fs:
            if f.endswith((".java", ".kt")):
                refs |= set(re.findall(r"\bR\.(\w+)\.(\w+)", open(os.path.join(d, f), errors="ignore").read()))
nid = 0x7f990000
for typ, name in sorted(refs):
    m = re.search(r"public static final class %s \{" % typ, r)
    if not m:
        r = r.rstrip().rstrip("}") + "\n    public static final class %s {\n    }\n}\n" % typ
        m = re.search(r"public static final class %s \{" % typ, r)
    if re.search(r"\b%s=" % re.escape(name), r[m.end():r.find("\n    }", m.end())]):
        continue
    nid += 1
    field = "public static final int[] %s={};" % name if typ == "styleable" else "public static final int %s=0x%x;" % (name, nid)
    r = r[:m.end()] + "\n        " + field + r[m.end():]
open(rpath, "w").write(r)
PY
fi

APP_R="$GEN/${APP_PACKAGE//.//}/R.java"
if [ "$R_MODE" = subclass ]; then
  # drop aapt's javadoc (most of the file) and make the inner classes extendable
  perl -0pi -e 's{/\*\*.*?\*/}{}gs; s/public static final class /public static class /g; s/\n\s*\n/\n/g' "$APP_R"
  INNER=$(sed -n 's/^ *public static class \([a-z_]*\) *{.*/\1/p' "$APP_R")
  for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    f="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
    { echo "/* Generated by tools/android-res.sh: the resources of $pkg, merged into $APP_PACKAGE.R */"
      echo "package $pkg;"
      echo "public final class R {"
      echo "    private R() {}"
      for c in $INNER; do echo "    public static final class $c extends $APP_PACKAGE.R.$c { private $c() {} }"; done
      echo "}"; } > "$f"
  done
fi

# placeholder styleable entries for framework attributes newer than API 29 get their real field names back
{ grep -rl '_aaptcompat_android_' "$GEN" || true; } | xargs -r sed -i 's/_aaptcompat_android_/_android_/g'

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: $(ls "$T"/aar/main/*.aar | wc -l) main AARs; R for $APP_PACKAGE and $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) library packages ($R_MODE)"
