#!/usr/bin/env bash
# Unpacks the AARs listed by dependency:build-classpath: res/ stays in <out>/<group-tail>.<artifact>/ for aapt,
# classes.jar and libs/*.jar go into the class folder. Rewrites the resource forms that aapt v1 rejects.
# usage: unpack-aars.sh <classpath-list> <out-dir> <classes-dir>
set -e
list=$1; out=$2; classes=$3
mkdir -p "$out" "$classes"; : > "$out/order.txt"
[ -s "$list" ] || exit 0
tr ':' '\n' < "$list" | grep '\.aar$' | while read -r aar; do
  ver=$(basename "$(dirname "$aar")"); art=$(basename "$(dirname "$(dirname "$aar")")")
  grp=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  dir="$out/$grp.$art"; echo "$dir" >> "$out/order.txt"
  if [ ! -f "$dir/.done-$ver" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<attr name="(android:[A-Za-z_]+)" format="[^"]*"#<attr name="\1"#g' -e 's#<attr format="[^"]*" name="(android:[A-Za-z_]+)"#<attr name="\1"#g' \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done-$ver"
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
done
exit 0
