#!/usr/bin/env bash
# Team helper: compiles the main code (one build at a time) and prints the errors.
# Usage: bash tools/check.sh [grep-pattern to filter error lines]
cd "$(dirname "$0")/.."
LOG=/tmp/team/build-$$.log
mkdir -p /tmp/team
(
  flock 9
  ANDROID_RES_LENIENT=1 mvn -o -B -q compile > "$LOG" 2>&1
  echo "exit=$?" >> "$LOG"
) 9>/tmp/team/build.lock
grep -E '^e: |\[ERROR\] .*\.(java|kt)|ERROR:|error:|aapt|android-res|exit=' "$LOG" | grep -v "^\[ERROR\] *$" | sed 's|file:///work/main/||; s|/work/main/||' | grep -E "${1:-.}" | head -1500
cp "$LOG" /tmp/team/last-build.log
