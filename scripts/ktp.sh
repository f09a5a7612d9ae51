#!/usr/bin/env bash
# Compiles the pending Kotlin files (src/pending/java/**/*.kt) with the served Kotlin compiler against every Java
# source, main and pending, into target/kt-pending, so that `JC_KT_PENDING=1 scripts/jc.sh` sees their classes.
# A file that does not compile is dropped and the rest compiled again; the dropped ones are listed at the end.
set -uo pipefail
cd "$(dirname "$0")/.."
m2=${HOME}/.m2/repository
kc=$(ls $m2/org/jetbrains/kotlin/kotlin-compiler/1.9.22/kotlin-compiler-1.9.22.jar)
kcp="$kc:$m2/org/jetbrains/kotlin/kotlin-stdlib/1.9.22/kotlin-stdlib-1.9.22.jar:$m2/org/jetbrains/kotlin/kotlin-script-runtime/1.9.22/kotlin-script-runtime-1.9.22.jar:$m2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar"
list=$(mktemp); bad=$(mktemp)
find src/pending/java -name '*.kt' | sort > "$list"
for round in 1 2 3 4 5; do
  rm -rf target/kt-pending; mkdir -p target/kt-pending
  if java -Xmx4g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
      -Xskip-metadata-version-check -classpath "target/aar-classes:$(cat target/cp.txt):target/kotlin-classes" \
      -d target/kt-pending $(cat "$list") $(find src/main/java -name '*.kt') \
      -Xjava-source-roots=src/main/java,src/pending/java,stubs/java,target/generated-sources/r > target/kt-pending.log 2>&1; then
    echo "$(wc -l < "$list") pending Kotlin files compiled"; cat "$bad"; exit 0
  fi
  grep -oE '^src/pending/java/[^ :]+\.kt' target/kt-pending.log | sort -u > "$bad.new"
  [ -s "$bad.new" ] || { echo "kotlinc failed without a file to blame: target/kt-pending.log"; exit 1; }
  cat "$bad.new" >> "$bad"; grep -vxFf "$bad.new" "$list" > "$list.new"; mv "$list.new" "$list"
done
