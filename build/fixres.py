"""Rewrites a library's res folder (written for aapt 2) in place so that aapt 1 reads it."""
import os, re, sys
res = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macros = {}
for p in files:
    if os.path.basename(os.path.dirname(p)).startswith('values'):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
for p in files:
    s = open(p, encoding='utf-8').read()
    o = s
    if os.path.basename(os.path.dirname(p)).startswith('values'):
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)

        def styleable(m):
            seen, lines = set(), []
            for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
                t = a.group(0)
                n = re.search(r'name="([^"]+)"', t).group(1)
                if n in seen:
                    continue
                seen.add(n)
                if n.startswith('android:'):
                    t = re.sub(r'\s+format="[^"]*"', '', t)
                lines.append(t)
            return m.group(1) + '\n'.join(lines) + '</declare-styleable>'
        s = re.sub(r'(<declare-styleable\b[^>]*[^/]>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
    else:
        s = s.replace('"@id/', '"@+id/')
    s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    if s != o:
        open(p, 'w', encoding='utf-8').write(s)
