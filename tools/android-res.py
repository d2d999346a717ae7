#!/usr/bin/env python3
"""Links the app's Android resources with Debian's aapt, as the Android build would.

Run by Maven (exec-maven-plugin, generate-sources) with these environment variables:
  BASEDIR        the project folder
  TARGET         its build folder
  FRAMEWORK_RES  Debian's framework-res.apk (API 29), given to aapt with -I
  COMPILE_SDK    highest minCompileSdk an AAR may ask for
  R_OUT          where the R classes of the library packages are written

What it does:
  1. unpacks every AAR that Maven resolved (target/android/main-aars.txt, in Maven's order); their classes
     go to target/classes, those of test-only AARs to target/android/test-aar-classes;
  2. rewrites the aapt2-only syntax of the AAR resources that aapt 1 refuses;
  3. pins the app's ids to the checked-in R.java: public.xml for every R.java entry that has a resource
     in src/main/res, ids.xml for every id;
  4. runs aapt package: target/android/resources.ap_ (read by Robolectric) and R.txt;
  5. writes R.java of each AAR package from its R.txt with the final ids;
  6. fails when an id of the checked-in R.java differs from the linked one.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.environ['BASEDIR']
TARGET = os.environ['TARGET']
FRAMEWORK = os.environ['FRAMEWORK_RES']
COMPILE_SDK = int(os.environ['COMPILE_SDK'])
R_OUT = os.environ['R_OUT']
AND = os.path.join(TARGET, 'android')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
RES = os.path.join(BASE, 'src/main/res')
ASSETS = os.path.join(BASE, 'src/main/assets')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(AND, 'test-aar-classes')
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def fail(msg):
    print('android-res: ' + msg, file=sys.stderr)
    sys.exit(1)


def read_paths(name):
    path = os.path.join(AND, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def manifest_package(path):
    return ET.parse(path).getroot().get('package')


def extract_jars(aar_dir, dest):
    jars = [os.path.join(aar_dir, 'classes.jar')] + sorted(glob.glob(os.path.join(aar_dir, 'libs', '*.jar')))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    # kotlinc finds a library's top-level functions through its .kotlin_module
                    if not entry.startswith('META-INF/') or entry.endswith('.kotlin_module'):
                        z.extract(entry, dest)


def unpack(aars, test_aars):
    """Unpacks the AARs when their list changed; returns [(dir, package)] of the main ones, in order."""
    stamp = os.path.join(AND, 'aars.stamp')
    digest = hashlib.sha1(('\n'.join(aars) + '|' + '\n'.join(test_aars)).encode()).hexdigest()
    root = os.path.join(AND, 'aar')
    fresh = not (os.path.exists(stamp) and open(stamp).read() == digest)
    if fresh:
        for d in (root, CLASSES, TEST_CLASSES):
            shutil.rmtree(d, ignore_errors=True)
    dirs = []
    for i, aar in enumerate(aars, 1):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(root, '%03d-%s' % (i, name))
        if fresh:
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            check_min_compile_sdk(d, name)
            rewrite_res(os.path.join(d, 'res'))
            extract_jars(d, CLASSES)
        dirs.append((d, manifest_package(os.path.join(d, 'AndroidManifest.xml'))))
    main = set(aars)
    for aar in test_aars:
        if aar in main:
            continue
        d = os.path.join(root, 'test-' + os.path.basename(aar)[:-4])
        if fresh:
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            extract_jars(d, TEST_CLASSES)
    if fresh:
        open(stamp, 'w').write(digest)
    return dirs


def check_min_compile_sdk(d, name):
    meta = os.path.join(d, 'META-INF/com/android/build/gradle/aar-metadata.properties')
    if os.path.exists(meta):
        m = re.search(r'^minCompileSdk=(\d+)', open(meta).read(), re.M)
        if m and int(m.group(1)) > COMPILE_SDK:
            fail('%s needs compileSdk %s, above %d' % (name, m.group(1), COMPILE_SDK))


def rewrite_res(res):
    """aapt2-only syntax in an AAR's res/ that aapt 1 refuses, rewritten in the unpacked copy."""
    if not os.path.isdir(res):
        return
    new_ids = set()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        orig = text
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            # <id name="x"/> -> <item type="id" name="x"/>
            text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            # a format on an android: attr already defined by the framework
            text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
            # fraction dimens
            text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        else:
            new_ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
        if text != orig:
            open(f, 'w', encoding='utf-8').write(text)
    if new_ids:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz-aapt1-ids.xml'), 'w') as out:
            out.write('<resources>\n')
            for n in sorted(new_ids):
                out.write('  <item type="id" name="%s"/>\n' % n)
            out.write('</resources>\n')


def checked_in_r(package):
    path = os.path.join(BASE, 'src/main/java', package.replace('.', '/'), 'R.java')
    entries = []
    kind = None
    for line in open(path):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m and kind:
            entries.append((kind, m.group(1), int(m.group(2), 16)))
    return entries


def app_resources():
    """(type, R field name) of every resource src/main/res defines; the dotted names by field name."""
    have, dotted = set(), {}
    for d in sorted(glob.glob(os.path.join(RES, '*'))):
        folder = os.path.basename(d)
        kind = folder.split('-')[0]
        if kind == 'values':
            for f in glob.glob(os.path.join(d, '*.xml')):
                for el in ET.parse(f).getroot():
                    name = el.get('name')
                    if name is None:
                        continue
                    t = el.get('type') if el.tag == 'item' else {
                        'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'
                    }.get(el.tag, el.tag)
                    field = name.replace('.', '_')
                    have.add((t, field))
                    dotted[(t, field)] = name
        else:
            for f in glob.glob(os.path.join(d, '*')):
                have.add((kind, os.path.basename(f).split('.')[0]))
    return have, dotted


def write_public(entries, have, dotted):
    out = os.path.join(AND, 'public-res', 'values')
    shutil.rmtree(os.path.dirname(out), ignore_errors=True)
    os.makedirs(out)
    ids = {n for t, n, _ in entries if t == 'id'}
    for f in glob.glob(os.path.join(RES, 'layout*', '*.xml')) + glob.glob(os.path.join(RES, 'menu*', '*.xml')):
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(f, encoding='utf-8').read()))
    pinned = []
    with open(os.path.join(out, 'public.xml'), 'w') as pub:
        pub.write('<resources>\n')
        for t, n, v in entries:
            if t == 'id' or (t, n) in have:
                pub.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (t, dotted.get((t, n), n), v))
                pinned.append((t, n, v))
        pub.write('</resources>\n')
    with open(os.path.join(out, 'ids.xml'), 'w') as f:
        f.write('<resources>\n')
        for n in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % n)
        f.write('</resources>\n')
    return pinned


def aapt(aar_dirs):
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-S', os.path.join(AND, 'public-res'), '-S', RES]
    for d, _ in aar_dirs:
        if os.path.isdir(os.path.join(d, 'res')):
            cmd += ['-S', os.path.join(d, 'res')]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    r_app = os.path.join(AND, 'r-app')
    shutil.rmtree(r_app, ignore_errors=True)
    os.makedirs(r_app)
    cmd += ['-J', r_app, '--output-text-symbols', AND, '-F', os.path.join(AND, 'resources.ap_')]
    print('android-res: ' + ' '.join(cmd))
    if subprocess.run(cmd).returncode != 0:
        fail('aapt failed')


def read_symbols(path):
    """R.txt -> {(type, name): (java type, value text)}"""
    symbols = {}
    for line in open(path):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(aar_dirs, final, own_packages):
    shutil.rmtree(R_OUT, ignore_errors=True)
    by_package = {}
    for d, package in aar_dirs:
        txt = os.path.join(d, 'R.txt')
        if package in own_packages or not os.path.exists(txt):
            continue
        names = by_package.setdefault(package, set())
        for key in read_symbols(txt):
            names.add(key)
    missing = []
    for package, names in sorted(by_package.items()):
        classes = {}
        for t, n in sorted(names):
            if (t, n) not in final:
                missing.append('%s %s %s' % (package, t, n))
                continue
            jtype, value = final[(t, n)]
            classes.setdefault(t, []).append('    public static final %s %s = %s;' % (
                jtype, n, value.replace('{ ', 'new int[] { ') if jtype == 'int[]' else value))
        path = os.path.join(R_OUT, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for t in sorted(classes):
                f.write('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(classes[t])))
            f.write('}\n')
    open(os.path.join(AND, 'missing-symbols.txt'), 'w').write('\n'.join(missing) + '\n')


def main():
    os.makedirs(AND, exist_ok=True)
    package = manifest_package(MANIFEST)
    aar_dirs = unpack(read_paths('main-aars.txt'), read_paths('test-aars.txt'))
    entries = checked_in_r(package)
    have, dotted = app_resources()
    pinned = write_public(entries, have, dotted)
    aapt(aar_dirs)
    final = read_symbols(os.path.join(AND, 'R.txt'))
    wrong = ['%s/%s: R.java 0x%08x, linked %s' % (t, n, v, final.get((t, n), ('', 'none'))[1])
             for t, n, v in pinned if final.get((t, n), ('', ''))[1] != '0x%08x' % v]
    if wrong:
        fail('ids differ from the checked-in R.java:\n  ' + '\n  '.join(wrong))
    own = {p for p in [package]}
    write_library_r(aar_dirs, final, own)
    print('android-res: %d of %d R.java entries linked at their ids' % (len(pinned), len(entries)))


if __name__ == '__main__':
    main()
