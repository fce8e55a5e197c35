#!/usr/bin/env bash
# Runs inside the Maven build (exec-maven-plugin, phase generate-sources), after
# dependency:build-classpath has listed every resolved AAR (all scopes, transitive) in AARS_TXT.
#  1. unpacks each AAR under target/aar/ and rewrites the few aapt2-only res constructs aapt1 rejects;
#  2. copies every AAR's classes.jar (+ libs/*.jar) contents into target/classes: the one class-path
#     entry that maven-compiler-plugin, surefire and exec all share;
#  3. runs ONE aapt (v1) over the app's res/ plus every AAR's res/ (first -S wins: app first), writing
#     R.java for the app package and for every AAR package that needs one (--extra-packages) and the
#     binary resource table + compiled manifest + assets (target/resources.ap_);
#  4. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
# Usage: android-res.sh AARS_TXT TARGET_DIR MANIFEST RES_DIR ASSETS_DIR APP_PACKAGE FRAMEWORK_RES_APK
set -euo pipefail
aars_txt=$1 target=$2 manifest=$3 app_res=$4 assets=$5 app_pkg=$6 framework=$7

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

aar_dir=$target/aar
gen=$target/generated-sources/aapt
classes=$target/classes
cfg_dir=$target/generated-test-resources/aapt/com/android/tools
ap=$target/resources.ap_
mkdir -p "$aar_dir" "$gen" "$cfg_dir"

changed=no
cmp -s "$aars_txt" "$aar_dir/aars.last" || changed=yes

res_args=(-S "$app_res")
extra=()
IFS=: read -r -a aars < "$aars_txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$aar_dir/$(basename "$aar" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    changed=yes
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # res for API levels above the API-29 framework-res.apk cannot be linked by aapt1 (e.g. -v31
      # values naming @android:color/system_*): drop them; the default values apply instead
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
      # aapt2-only syntax: <id name=".."/>; a format on a redeclared android: attr; a fraction <dimen>
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # forward references to ids defined later in the same file: aapt1 wants @+id
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.unpacked"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -n 1)
  needs_r=no
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    needs_r=yes
  elif [ -n "$pkg" ] && [ -f "$d/classes.jar" ] \
       && [ "$(unzip -p "$d/classes.jar" | grep -acF "${pkg//.//}/R\$" || true)" != 0 ]; then
    needs_r=yes   # no res/ of its own, but its classes use its own R (older AARs with a transitive R)
  fi
  if [ "$needs_r" = yes ] && [ -n "$pkg" ]; then extra+=("$pkg"); fi
done

# AAR classes -> target/classes. Redone from scratch whenever the AAR set changed (no stale classes
# of an old version survive; javac then recompiles the app, as it would anyway).
if [ "$changed" = yes ] || [ ! -f "$classes/.aar-classes" ]; then
  rm -rf "$classes"; mkdir -p "$classes"
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    d=$aar_dir/$(basename "$aar" .aar)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
  done
  rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class" "$classes/META-INF/versions"
  touch "$classes/.aar-classes"
fi

inputs=("$app_res" "$manifest")
asset_args=()
if [ -d "$assets" ]; then inputs+=("$assets"); asset_args=(-A "$assets"); fi

# skip aapt (and so javac's full recompile of R) when nothing it reads has changed
if [ "$changed" = no ] && [ -f "$ap" ] && [ -f "$cfg_dir/test_config.properties" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$ap" | head -n 1)" ]; then
  echo "aapt: up to date"
  exit 0
fi

extra_pkgs=$(IFS=:; echo "${extra[*]:-}")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" "${res_args[@]}" "${asset_args[@]}" \
  -J "$gen" ${extra_pkgs:+--extra-packages "$extra_pkgs"} \
  -F "$ap"
cp "$aars_txt" "$aar_dir/aars.last"

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; assets travel in the .ap_
cat > "$cfg_dir/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$ap
android_custom_package=$app_pkg
EOF
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $app_pkg${extra_pkgs:+:$extra_pkgs}"
