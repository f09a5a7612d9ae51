#!/usr/bin/env bash
# Joint javac over src/main/java, stubs/java, the generated R and any extra files or folders given
# (e.g. src/pending/java/some/pkg), against the build's class path and the classes of the Kotlin files
# (target/kotlin-classes, copied from the last `mvn compile` by scripts/kt.sh). Errors go to target/jc/errors.txt,
# a count per file to target/jc/files.txt. Run `mvn -q generate-sources` once first (R and AAR classes).
# With JC_KT_PENDING=1 it also sees the pending Kotlin classes that scripts/ktp.sh compiled (target/kt-pending).
set -uo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
{ [ -s target/cp.txt ] && [ target/cp.txt -nt pom.xml ]; } || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
mkdir -p target/jc
rm -rf target/jc/out && mkdir -p target/jc/out
{ find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null
  for x in "$@"; do if [ -d "$x" ]; then find "$x" -name '*.java'; else echo "$x"; fi; done; } | sort -u > target/jc/sources.txt
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -J-Xmx6g -source 8 -target 8 -implicit:none \
    -cp "target/aar-classes:$(cat target/cp.txt):target/kotlin-classes${JC_KT_PENDING:+:target/kt-pending}" -d target/jc/out @target/jc/sources.txt > target/jc/errors.txt 2>&1
rc=$?
grep -oE '^[^ :]+\.java:[0-9]+: error' target/jc/errors.txt | cut -d: -f1 | sort | uniq -c | sort -rn > target/jc/files.txt
echo "javac rc=$rc errors=$(grep -c ': error' target/jc/errors.txt) files=$(wc -l < target/jc/files.txt)"
