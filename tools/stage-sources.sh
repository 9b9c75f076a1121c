#!/usr/bin/env bash
# Copies src/main/java and stubs/ into TARGET/staged-sources, leaving out every path
# listed in tools/left-out.txt (files that do not compile yet); both compilers read the copy.
set -euo pipefail
T=${1:?usage: stage-sources.sh TARGET_DIR}
OUT=$T/staged-sources
rm -rf "$OUT" && mkdir -p "$OUT"
for root in src/main/java stubs; do
  [ -d "$root" ] && cp -r "$root/." "$OUT/"
done
while read -r path; do
  case "$path" in ''|'#'*) continue ;; esac
  rel=${path#src/main/java/}; rel=${rel#stubs/}
  rm -rf "${OUT:?}/$rel"
done < tools/left-out.txt
