#!/usr/bin/env python3
"""Moves what does not compile out of the build, and brings back what does.

Each round compiles src/main/java (with stubs/java and R) jointly by scripts/jc.sh; every file with an error
moves to src/pending/java at the same relative path (git mv), until a round has no error. With --back, it first
tries each pending file listed in the arguments (or all of them) together with the build, and brings back the
ones that settle to no error. Then `mvn compile` checks the Kotlin files; each one with an error moves out too,
and the rounds go on until both compile. Kotlin files come back by hand (git mv) once `mvn compile` takes them."""
import os, re, shutil, subprocess, sys
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)

def compile_errors(extra=()):
    subprocess.run(['bash', 'scripts/jc.sh', *extra], check=False, stdout=subprocess.DEVNULL)
    bad = set()
    for line in open('target/jc/files.txt'):
        bad.add(line.split()[1])
    if not bad and subprocess.run(['grep', '-q', ': error', 'target/jc/errors.txt']).returncode == 0:
        sys.exit('javac failed without a file to blame: see target/jc/errors.txt')
    return bad

def move(path, to_pending):
    rel = path.split('/java/', 1)[1]
    src, dst = (('src/main/java/', 'src/pending/java/') if to_pending else ('src/pending/java/', 'src/main/java/'))
    os.makedirs(os.path.dirname(dst + rel), exist_ok=True)
    subprocess.run(['git', 'mv', src + rel, dst + rel], check=True)

def kotlin_errors(check=True):
    shutil.rmtree('target/classes', ignore_errors=True)
    out = subprocess.run(['mvn', '-B', '-ntp', 'compile'], capture_output=True, text=True).stdout
    bad = set(re.findall(r'\[ERROR\] (?:file://)?' + re.escape(top) + r'/(src/main/java/\S+?\.(?:kt|java))[:\[ ]', out))
    # the Kotlin compiler runs under antrun: its errors come as "[java] src/main/java/X.kt:LINE:COL: error: ..."
    bad |= set(re.findall(r'\[java\] (src/main/java/\S+?\.kt):\d+:\d+: error', out))
    if not check:
        return bad or '[ERROR]' in out
    if not bad and ('BUILD FAILURE' in out or '[ERROR]' in out):
        sys.exit('mvn compile failed without a file to blame:\n' + out[-3000:])
    return bad

def main():
    back = '--back' in sys.argv
    args = [a for a in sys.argv[1:] if a != '--back']
    candidates = set()
    if back:
        roots = args or ['src/pending/java']
        for r in roots:
            if not os.path.exists(r):
                sys.exit('no such pending file or folder: ' + r)
            if os.path.isdir(r):
                for d, _, fs in os.walk(r):
                    candidates.update(os.path.join(d, f) for f in fs if f.endswith('.java'))
            else:
                candidates.add(r)
    # fresh Kotlin classes for the joint javac, when the build as it stands compiles
    if not kotlin_errors(check=False):
        subprocess.run(['bash', 'scripts/kt.sh'], check=True)
    rounds = 0
    settle_java(candidates, rounds)
    while True:
        bad = kotlin_errors()
        if not bad:
            break
        for f in sorted(bad):
            move(f, True)
        print(f'mvn compile: {len(bad)} files out', file=sys.stderr)
        settle_java(set(), 0)
    subprocess.run(['bash', 'scripts/kt.sh'], check=True)

def settle_java(candidates, rounds):
    while True:
        rounds += 1
        bad = compile_errors(sorted(candidates))
        if not bad:
            break
        for f in sorted(bad):
            if f in candidates:
                candidates.discard(f)
            elif f.startswith('src/main/java/'):
                move(f, True)
            else:
                sys.exit('error outside the moved files: ' + f)
        print(f'round {rounds}: {len(bad)} files out', file=sys.stderr)
    for f in sorted(candidates):
        move(f, False)
    candidates.clear()
    print(f'javac settled after {rounds} rounds', file=sys.stderr)

main()
