#!/bin/bash
# Whole-tree error census (a developer tool; the build does not run it): kotlinc over every .kt of
# src/main/java (less build/compile-excludes.txt) and stubs/, with the .java files as sources, then
# javac over every .java (errors on Kotlin-defined names filtered out, since javac cannot see them
# until kotlinc passes). Writes $C/kt.txt, java.txt, summary.txt. Usage: bash build/dev/census.sh
set -u
M=$(cd "$(dirname "$0")/../.." && pwd); T=${BUILD_DIR:-$M/target}; C=${CENSUS_DIR:-$T/census}
mkdir -p $C
[ -f $C/cp.txt ] || (cd $M && mvn -q dependency:build-classpath -Dmdep.outputFile=$C/cp.txt -Dbuild.dir=$T)
S=$C/src; rm -rf $S.new; mkdir -p $S.new
# refresh AAR classes and R (aapt) in the lead's build folder; keep the last good R when aapt fails
rm -f $C/gen-failed.txt; (cd $M && mvn -q -o generate-sources -Dbuild.dir=$T > $C/gen.log 2>&1) || echo "generate-sources failed (see gen.log)" > $C/gen-failed.txt
# stage: src/main/java minus excludes, plus stubs
M=$M C=$C python3 - <<'PY'
import fnmatch, os, shutil, re
import os; M=os.environ['M']; S=os.environ['C']+'/src.new'
# Ant reads the file with property expansion: `$$` stands for one `$`
pats=[l.strip().replace('$$','$') for l in open(M+'/build/compile-excludes.txt') if l.strip() and not l.startswith('#')]
def rx(p):
    r=''; i=0
    while i<len(p):
        if p[i:i+3]=='**/': r+='(.*/)?'; i+=3
        elif p[i:i+2]=='**': r+='.*'; i+=2
        elif p[i]=='*': r+='[^/]*'; i+=1
        elif p[i]=='?': r+='[^/]'; i+=1
        else: r+=re.escape(p[i]); i+=1
    return re.compile(r+'$')
rxs=[rx(p) for p in pats]
for root in (M+'/src/main/java', M+'/stubs'):
    if not os.path.isdir(root): continue
    for d,_,fs in os.walk(root):
        for f in fs:
            if not (f.endswith('.kt') or f.endswith('.java')): continue
            full=os.path.join(d,f); rel=os.path.relpath(full, root)
            if root.endswith('java') and any(r.match(rel) for r in rxs): continue
            dst=os.path.join(S, 'stubs' if root.endswith('stubs') else 'main', rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True); shutil.copy2(full,dst)
PY
rm -rf $S; mv $S.new $S
KC=$HOME/.m2/repository/org/jetbrains/kotlin
KCP="$HOME/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar:$KC/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar:$KC/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar:$KC/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$KC/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar:$KC/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar:$HOME/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$HOME/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar"
CP="$T/classes:$(cat $C/cp.txt)"
rm -rf $C/kout
java -Xmx11g -Xss16m -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$KC/kotlin-compose-compiler-plugin-embeddable/2.2.21/kotlin-compose-compiler-plugin-embeddable-2.2.21.jar \
  -cp "$CP" -d $C/kout $S/main $S/stubs $T/generated-sources/r > $C/kt.log 2>&1
grep -E "^$S/(main|stubs)/[^ ]*: error:" $C/kt.log | sed -E "s#^$S/(main|stubs)/##" > $C/kt.txt.new; mv $C/kt.txt.new $C/kt.txt
# javac: all java files; Kotlin-defined top-level names are unknown to it, so drop errors naming them
find $S -name '*.java' > $C/jfiles.txt
javac -J-Xmx6g -proc:none -nowarn -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -d $C/jout -cp "$CP:$C/kout" \
  @$C/jfiles.txt $(find $T/generated-sources/r -name '*.java') > $C/java.log 2>&1
C=$C python3 - <<'PY'
import re,os,collections
C=os.environ['C']; S=C+'/src'
ktnames=set()
for d,_,fs in os.walk(S):
    for f in fs:
        if f.endswith('.kt'):
            for m in re.finditer(r'^\s*(?:(?:public|internal|private|open|abstract|sealed|data|enum|annotation|inline|value|fun)\s+)*(?:class|object|interface|typealias)\s+([A-Za-z_][A-Za-z0-9_]*)', open(os.path.join(d,f),errors='replace').read(), re.M):
                ktnames.add(m.group(1))
            ktnames.add(f[:-3])
# once kotlinc has passed, javac sees the Kotlin classes and every error is real
kt_ok=os.path.isdir(C+'/kout') and any(os.scandir(C+'/kout'))
lines=open(C+'/java.log',errors='replace').read().split('\n')
out=[]; i=0
while i<len(lines):
    l=lines[i]
    m=re.match(r'^'+re.escape(S)+r'/(main|stubs)/(.*?\.java):(\d+): error: (.*)$', l)
    if m:
        block=[l]; j=i+1
        while j<len(lines) and not re.match(r'^'+re.escape(S)+'/', lines[j]) and not re.match(r'^\d+ errors?', lines[j]): block.append(lines[j]); j+=1
        text=' '.join(x.strip() for x in block[1:])
        sym=re.search(r'symbol:\s+(?:class|variable|method)\s+(\w+)', text)
        if sym and sym.group(1) in ktnames and not kt_ok: i=j; continue
        if sym and 'package' in m.group(4) : pass
        out.append(f"{m.group(2)}:{m.group(3)}: error: {m.group(4)} | {text[:300]}")
        i=j
    else: i+=1
open(C+'/java.txt','w').write('\n'.join(out)+'\n')
def top(p):
    parts=p.split('/')
    if parts[:3]==['com','weldetra','android']: return '/'.join(parts[:5]) if parts[3]=='kaylee' else '/'.join(parts[:4])
    return '/'.join(parts[:2])
c=collections.Counter()
for f,name in (('kt.txt','kt'),('java.txt','java')):
    for l in open(C+'/'+f):
        c[(top(l.split(':')[0]),name)]+=1
with open(C+'/summary.txt','w') as w:
    for (t,n),v in sorted(c.items(), key=lambda x:-x[1]): w.write(f"{v:6d} {n:4s} {t}\n")
PY
date > $C/stamp.txt
echo "kt errors: $(wc -l < $C/kt.txt), java errors: $(wc -l < $C/java.txt)" >> $C/stamp.txt
