#!/usr/bin/env python3
"""Moves what does not compile out of the build, and brings back what does.

Each round compiles src/main/java (with stubs/java and R) jointly by scripts/jc.sh; every file with an error
moves to src/pending/java at the same relative path (git mv), until a round has no error. With --back, it first
tries each pending file listed in the arguments (or all of them) together with the build, and brings back the
ones that settle to no error. Kotlin files are left where they are; the Maven build compiles them."""
import os, subprocess, sys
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

def main():
    back = '--back' in sys.argv
    args = [a for a in sys.argv[1:] if a != '--back']
    candidates = set()
    if back:
        roots = args or ['src/pending/java']
        for r in roots:
            if os.path.isdir(r):
                for d, _, fs in os.walk(r):
                    candidates.update(os.path.join(d, f) for f in fs if f.endswith('.java'))
            else:
                candidates.add(r)
    rounds = 0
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
    print(f'settled after {rounds} rounds; {len(candidates)} brought back', file=sys.stderr)

main()
