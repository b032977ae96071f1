#!/usr/bin/env bash
# Build step (Maven, generate-sources): puts the AAR libraries' classes on the class path and
# links the app's resources with theirs through Debian's aapt into R classes and resources.ap_.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar folder, classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=(-S src/main/res)
packages=()
for dir in "$target"/aar/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  case "$dir" in */aar/monitor-*|*/aar/espresso-*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 refuses a format on a framework attr inside a library's declare-styleable
    find "$dir/res" -path '*values*' -name '*.xml' -print0 |
      xargs -0 -r perl -pi -e 's/<attr\b[^>]*>/my $t=$&; $t=~s#\s*format="[^"]*"## if $t=~m#name="android:#; $t/ge'
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# stand-ins in stubs/ whose code reads their own R (their resources live in src/main/res)
if [ -f stubs/res-packages.txt ]; then
  while read -r p; do [ -n "$p" ] && packages+=("$p"); done < stubs/res-packages.txt
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework_res" "${res_args[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
