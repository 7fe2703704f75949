#!/usr/bin/env bash
# Builds each native stand-in stubs/native/NAME.c into OUT/libNAME.so (JNI, gcc).
# Usage: build.sh OUT JAVA_HOME
set -euo pipefail
out=$1
jdk=$2
mkdir -p "$out"
for src in "$(dirname "$0")"/*.c; do
    name=$(basename "$src" .c)
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$src" -lm
done
