#!/usr/bin/env python3
"""Moves every source file that fails to compile into the not-yet part of build/excluded-sources.txt,
round after round, until the build compiles. Usage: python3 tools/fixpoint.py [--reset]
(--reset: start again from the stays-out part alone, so that files which compile now come back in)"""
import re, subprocess, sys, os, time, shutil
ROOT = subprocess.check_output(['git', 'rev-parse', '--show-toplevel'], text=True).strip()
LIST = os.path.join(ROOT, 'build/excluded-sources.txt')
MARK = '# ---- not yet compiling (written by the fixpoint run; the files stay where they are) ----'
def read():
    head, notyet, cur = [], [], None
    for l in open(LIST).read().splitlines():
        if l.strip() == MARK: cur = notyet; continue
        (notyet if cur is notyet else head).append(l)
    return head, [l for l in notyet if l.strip() and not l.startswith('#')]
def write(head, notyet):
    with open(LIST, 'w') as f:
        f.write('\n'.join(head).rstrip('\n') + '\n\n' + MARK + '\n' + '\n'.join(sorted(set(notyet))) + ('\n' if notyet else ''))
head, notyet = read()
if '--reset' in sys.argv: notyet = []
write(head, notyet)
rx_kt = re.compile(r'^\[ERROR\] (?:e: )?file://\S*?/target/src-main/(\S+?\.(?:kt|java)):\d+:\d+')
rx_java = re.compile(r'^\[ERROR\] \S*?/target/src-main/(\S+?\.java):\[\d+,\d+\]')
for rnd in range(1, 60):
    t = time.time()
    # classes left in the output by an earlier round would stand in for files that are now left out
    shutil.rmtree(os.path.join(ROOT, 'build/app/target/classes'), ignore_errors=True)
    r = subprocess.run(['mvn', '-B', '-o', 'compile'],
                       cwd=ROOT, capture_output=True, text=True)
    bad = set()
    for l in r.stdout.splitlines():
        m = rx_kt.match(l) or rx_java.match(l)
        if m: bad.add(m.group(1))
    print(f'round {rnd}: rc={r.returncode} {len(bad)} failing files, {time.time()-t:.0f}s', flush=True)
    if r.returncode == 0: break
    if not bad:
        sys.stdout.write('\n'.join([l for l in r.stdout.splitlines() if 'ERROR' in l][:40])); sys.exit(1)
    notyet += sorted(bad)
    write(head, notyet)
print(f'{len(set(notyet))} files not yet compiling')
