#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied
# the AAR dependencies to target/aar/main (compile scope) and target/aar/test (test scope).
#  1. explode each AAR into target/aar/<scope>/<groupId>.<artifactId>/
#  2. unzip its classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test)
#  3. target/android/AndroidManifest.xml: the app's manifest with <uses-sdk> added if missing
#     (Robolectric reads min/targetSdk from this text manifest: without it, it assumes 24/24)
#  4. aapt over the app's res + every main AAR's res: R.java for the app package and for every
#     library package that has an R.txt, and target/android/resources.ap_ (binary resources
#     that Robolectric loads through com/android/tools/test_config.properties)
#  (BuildConfig is the first commit's own com.jg.cloudapp.BuildConfig)
set -euo pipefail

basedir=$1          # ${project.basedir}
target=$2           # ${project.build.directory}
framework=$3        # framework-res.apk that aapt links against (-I)
min_sdk=$4          # written into the merged manifest when src/main/AndroidManifest.xml
target_sdk=$5       #   has no <uses-sdk> (Gradle-era manifests leave it to build.gradle)
gen=$target/generated-sources/aapt
out=$target/android

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: $tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-prepare: $framework not found: apt-get install android-framework-res" >&2; exit 1; }

explode() {  # $1: folder of *.aar files, $2: where their classes go
  local aar dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$target/aar/main" "$target/classes"
explode "$target/aar/test" "$target/test-classes"

# The "merged" manifest: the app's, plus <uses-sdk> when it has none, and ${applicationId}
# replaced by the package (Gradle's manifest placeholder). The support AARs' own manifests add
# nothing but android:appComponentFactory, which is left out.
mkdir -p "$out"
manifest=$out/AndroidManifest.xml
MIN_SDK=$min_sdk TARGET_SDK=$target_sdk perl -0pe '
  (my $code = $_) =~ s/<!--.*?-->//gs;
  my ($pkg) = $code =~ /<manifest\b[^>]*\bpackage="([^"]+)"/;
  s/\$\{applicationId\}/$pkg/g;
  s{(<manifest\b[^>]*>)}{$1\n    <uses-sdk android:minSdkVersion="$ENV{MIN_SDK}" android:targetSdkVersion="$ENV{TARGET_SDK}" />}
    unless $code =~ /<uses-sdk\b/;
' "$basedir/src/main/AndroidManifest.xml" > "$manifest"
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)

# -S order matters: with aapt the first -S wins, so the app's res goes first.
res_args=(-S "$basedir/src/main/res")
asset_args=()
if [ -d "$basedir/src/main/assets" ]; then asset_args+=(-A "$basedir/src/main/assets"); fi
packages=()
for dir in "$target"/aar/main/*/; do
  dir=${dir%/}
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res_args+=(-S "$dir/res"); fi
  if [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ]; then asset_args+=(-A "$dir/assets"); fi
  if [ -s "$dir/R.txt" ]; then  # the library's classes read <its package>.R
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra_args=()
if [ ${#packages[@]} -gt 0 ]; then
  extra_args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi

rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$manifest" \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  -I "$framework" \
  -J "$gen" \
  ${extra_args[@]+"${extra_args[@]}"} \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"

echo "android-prepare: $(find "$gen" -name R.java | wc -l) R classes, $out/resources.ap_"
