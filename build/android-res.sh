#!/bin/bash
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin has copied
# the AAR files to target/aar/{main,test}-files.
#  1. unpack each AAR into target/aar/{main,test}/<file name>/
#  2. put its classes.jar (and libs/*.jar) contents into target/classes (main) or
#     target/test-classes (test-only AARs): Maven puts both on its class paths
#  3. aapt: app res + all main AARs' res -> R.java for the app package and each library
#     package (target/generated-sources/r) and a resource apk for Robolectric (target/resources.ap_)
# usage: android-res.sh <basedir> <target-dir>
set -euo pipefail
BASE=$1; OUT=$2
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)

unpack() { # $1 = files dir, $2 = unpack dir, $3 = class output dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && "$JAR" xf "$aar")
      # aapt1 does not know two aapt2-era forms found in AAR values: <id name="x"/>, and a
      # format="..." on a framework attr (<attr format="dimension" name="android:translationX"/>)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr[^>]*name="android:/s/[[:space:]]format="[^"]*"//' {} + 2>/dev/null || true
      # aapt1 rejects a forward @id/x reference in a layout (aapt2 accepts it): make them @+id/x
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} + 2>/dev/null || true
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$3" && "$JAR" xf "$j" && rm -f META-INF/MANIFEST.MF)
      done
      touch "$d/.done"
    fi
  done
}
unpack "$OUT/aar/main-files" "$OUT/aar/main" "$OUT/classes"
unpack "$OUT/aar/test-files" "$OUT/aar/test" "$OUT/test-classes"

args=(-S "$BASE/src/main/res")
# aapt1 knows no res/navigation: those graphs go in as xml resources (an overlay folder), aapt is told
# to skip the folder, and R gets a `navigation` class with the same ids (below)
NAVDIR=$BASE/src/main/res/navigation; NAVRES=$OUT/nav-res
rm -rf "$NAVRES"
if [ -d "$NAVDIR" ]; then
  mkdir -p "$NAVRES/xml"; cp "$NAVDIR"/*.xml "$NAVRES/xml/"; args+=(-S "$NAVRES")
  sed -i -e 's#="@id/#="@+id/#g' "$NAVRES"/xml/*.xml   # aapt1 rejects forward @id refs
fi
pkgs=()
for d in "$OUT"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && args+=(-S "${d%/}/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
done

# The app's own R packages beside the manifest's, and library packages whose R the code uses for
# the app's own ids where no served library brings them
pkgs+=(com.weldetra.android com.weldetra.android.prime com.weldetra.android.prima com.weldetra.android.trion
  com.weldetra.android.swerve com.weldetra.android.ads com.weldetra.android.ratchet com.weldetra.android.kaylee
  com.facebook com.layer.atlas com.appsflyer com.karumi.dexter)

RDIR=$OUT/generated-sources/r
rm -rf "$RDIR"; mkdir -p "$RDIR"
echo "aapt: ${#pkgs[@]} library packages, $(( ${#args[@]} / 2 )) res folders"
# Constant ids (no --non-constant-id): decompiled Java may use R ids in switch/case.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:<dir>navigation' \
  "${args[@]}" -A "$BASE/src/main/assets" \
  -J "$RDIR" -F "$OUT/resources.ap_"

# One R per library package, as --extra-packages would give, but as tiny subclasses of the
# app's R classes (static fields are inherited; --extra-packages writes a full copy per package,
# ~2 MB each). The app R's inner classes lose 'final' so they can be extended.
APP_R="$RDIR/${APP_PKG//.//}/R.java"
if [ -d "$NAVDIR" ]; then
  python3 - "$APP_R" "$NAVDIR" <<'PY'
import os, re, sys
p, navdir = sys.argv[1], sys.argv[2]
s = open(p).read()
xml = re.search(r'public static (?:final )?class xml \{(.*?)\n    \}', s, re.S).group(1)
names = [f[:-4] for f in sorted(os.listdir(navdir)) if f.endswith('.xml')]
body = ''.join(m.group(0) + '\n' for n in names
               for m in [re.search(r'        public static final int ' + n + r'=0x[0-9a-f]+;', xml)] if m)
i = s.rindex('}')
s = s[:i] + '    public static final class navigation {\n' + body + '    }\n' + s[i:]
open(p, 'w').write(s)
PY
fi
sed -i -E 's/^(    public static) final (class [a-z_A-Z0-9]+ \{)/\1 \2/' "$APP_R"
types=$(sed -n -E 's/^    public static class ([a-z_A-Z0-9]+) \{.*/\1/p' "$APP_R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  f="$RDIR/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"; echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done
