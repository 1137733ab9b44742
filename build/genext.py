"""Writes a small 'android' package holding the public ids of API 35 that API 29's framework-res lacks (values are dummies)."""
import os, re, sys
r35, fw29, out = sys.argv[1:4]
pub29, all29 = set(), set()
for line in open(fw29, errors='replace'):
    m = re.search(r'spec resource 0x[0-9a-f]+ android:(\w+)/(\S+): flags=0x([0-9a-f]+)', line)
    if m:
        all29.add((m.group(1), m.group(2)))
        if int(m.group(3), 16) & 0x40000000:
            pub29.add((m.group(1), m.group(2)))
vals = {'color': '<color name="%s">#00000000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
        'string': '<string name="%s"></string>', 'id': '<item type="id" name="%s"/>', 'bool': '<bool name="%s">false</bool>',
        'drawable': '<drawable name="%s">#00000000</drawable>', 'integer': '<integer name="%s">0</integer>',
        'fraction': '<item type="fraction" name="%s">1%%</item>', 'attr': '<attr name="%s"/>'}
ext, pub = [], []
for line in open(r35):
    t, n, i = line.split()
    if (t, n) in all29 or not i.startswith('0x01'):
        continue
    if t == 'attr' and not i.startswith('0x0101'):
        continue
    ext.append(vals[t] % n)
    pub.append('<public type="%s" name="%s" id="%s"/>' % (t, n, i))
os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
open(os.path.join(out, 'AndroidManifest.xml'), 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
open(os.path.join(out, 'res', 'values', 'ext.xml'), 'w').write('<resources>\n' + '\n'.join(ext) + '\n</resources>\n')
open(os.path.join(out, 'res', 'values', 'public.xml'), 'w').write('<resources>\n' + '\n'.join(pub) + '\n</resources>\n')
