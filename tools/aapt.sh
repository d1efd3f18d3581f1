#!/usr/bin/env bash
# Makes R.java (for com.sc.icbc and every package that uses an R) and the resources APK for Robolectric.
set -e
cd "$(dirname "$0")/.."
out=target/generated-sources/aapt; mkdir -p "$out" target/aapt
res=(-S src/main/res); pkgs=()
while read -r dir; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < target/aar/order.txt
extra=$(printf '%s:' "${pkgs[@]}" $(cat tools/r-packages.txt))
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$out" \
  --output-text-symbols target/aapt -F target/aapt/resources.ap_ --extra-packages "${extra%:}"
