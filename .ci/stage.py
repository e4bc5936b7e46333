#!/usr/bin/env python3
"""Finds which source files compile now (a fixed point: drop every file with an error, compile again) and writes
the staged exclude list into pom.xml. Run after `mvn compile -Pwhole -DbuildDir=B` has made B's R and classes:
python3 .ci/stage.py B"""
import os, re, subprocess, sys
build = sys.argv[1]
subprocess.run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + build + '/cp.txt',
                '-DbuildDir=' + build], capture_output=True)
cp = open(build + '/cp.txt').read().strip()
roots = ['src/main/java', 'stubs', build + '/generated-sources/r']
files = [os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
aar = build + '/aarclasses'
if not os.path.isdir(aar):  # the AARs' classes alone, without the project's
    subprocess.run(['bash', '-c', f'mkdir -p {aar} && cd {aar} && for j in {build}/aar/*/classes.jar {build}/aar/*/libs/*.jar; do [ -e $j ] && jar xf $j; done; rm -rf META-INF'])
out = build + '/stage'
bad = set()
while True:
    todo = [f for f in files if f not in bad]
    subprocess.run(['rm', '-rf', out]); os.makedirs(out)
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-source', '8', '-target', '8', '-encoding', 'UTF-8',
                        '-d', out, '-cp', aar + ':' + cp, '-sourcepath', out] + todo, capture_output=True, text=True)
    errs = {os.path.normpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M)}
    print(len(todo), 'files,', len(errs), 'with errors', flush=True)
    if not errs:
        break
    bad |= {f for f in files if os.path.normpath(f) in errs}
main = sorted(os.path.relpath(f, 'src/main/java') for f in bad if f.startswith('src/main/java'))
stubs = sorted(os.path.relpath(f, 'stubs') for f in bad if f.startswith('stubs'))
if any(f.startswith(build) for f in bad):
    sys.exit('R does not compile')
allf = {}
for f in files:
    for root in ('src/main/java', 'stubs'):
        if f.startswith(root + '/'):
            allf.setdefault(os.path.dirname(os.path.relpath(f, root)), []).append(os.path.relpath(f, root))
excl = set(main) | set(stubs)
def covered(d):  # every file under d is excluded
    return all(f in excl for k, v in allf.items() if k == d or k.startswith(d + '/') for f in v)
pats = set()
for f in sorted(excl):
    parts = f.split('/')[:-1]
    best = None
    for i in range(1, len(parts) + 1):
        if covered('/'.join(parts[:i])):
            best = '/'.join(parts[:i]); break
    pats.add(best + '/**' if best else f)
lines = ''.join(f'            <exclude>{p}</exclude>\n' for p in sorted(pats))
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- STAGED[^\n]*\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(excl), 'files left out,', len(pats), 'patterns')
