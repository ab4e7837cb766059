#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin), after maven-dependency-plugin copied the .aar files to
# target/aar/main (compile/runtime scope) and target/aar/test (test scope). Usage: aapt-gen.sh <basedir> <builddir>
#  1. unzips each AAR to target/aar/<kind>/<artifact>-<version>/ (and patches res/ for aapt1, see aapt1_fixups)
#  2. extracts its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs)
#  3. one aapt run over src/main/res + all AAR res/ dirs: R.java for the app and every library package with
#     resources (-J target/generated-sources/r), and the resource apk for Robolectric (-F target/resources.ap_)
set -euo pipefail
BASE=${1:?project basedir}
OUT=${2:?project build directory}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

have_aapt() { command -v aapt >/dev/null 2>&1 && [ -f "$FRAMEWORK_RES" ]; }
# A fresh machine has no aapt: as root on Debian, install it (AAPT_AUTO_INSTALL=0 turns this off).
if ! have_aapt && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1 && [ "${AAPT_AUTO_INSTALL:-1}" != 0 ]; then
  echo "aapt-gen.sh: installing Debian's aapt and android-framework-res" >&2
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -q aapt android-framework-res >&2 \
    || { apt-get update -q >&2 && apt-get install -y -q aapt android-framework-res >&2; } || true
fi
if ! have_aapt; then
  echo "aapt-gen.sh: Debian's aapt and android-framework-res are needed:" >&2
  echo "    apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# aapt2-only syntax in some AARs' values that Debian's aapt (aapt1) rejects:
#  - <id name="x"/>  (lifecycle 2.3.x, savedstate 1.1.x)       -> <item type="id" name="x"/>
#  - format="..." on a framework attr inside declare-styleable (constraintlayout 2.0.x:
#    <attr format="float" name="android:alpha"/>) -> "already defined" -> drop the format
#  - forward references to ids declared later in the same layout (material 1.4.0 time picker:
#    app:checkedButton="@id/x" before android:id="@+id/x") -> write every "@id/ as "@+id/
aapt1_fixups() { # <res dir>
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

unzip_to() { # <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

res_args=(-S "$BASE/src/main/res")
packages=()
for kind in main test; do
  classes_dir="$OUT/classes"; [ "$kind" = test ] && classes_dir="$OUT/test-classes"
  for aar in "$OUT/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"
      unzip_to "$aar" "$dir"
      if [ -d "$dir/res" ]; then aapt1_fixups "$dir/res"; fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip_to "$jar" "$classes_dir"; fi
    done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    # a library whose R.txt is not empty has code that may use its own <package>.R
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
  done
done

asset_args=()
if [ -d "$BASE/src/main/assets" ]; then asset_args=(-A "$BASE/src/main/assets"); fi

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$OUT/resources.ap_"
