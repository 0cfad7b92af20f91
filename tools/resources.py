#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aar,
compiles their resources and the app's with Debian's aapt2, and links them into target/resources.ap_.
Every app resource keeps the id that the committed R.java gives it (--stable-ids); the committed R.java
stays the app's R and the libraries' R classes come from the link. Robolectric reads the linked
resources through com/android/tools/test_config.properties on the test class path."""
import glob, io, os, re, shutil, subprocess, zipfile

T = 'target'
PKG = 'com.example.ffmpeg_test'


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        if 'classes.jar' in z.namelist():
            zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))).extractall(dest)


def compile_library(aar):
    """Returns (compiled resources or None, the library's package when it has an R)."""
    name = os.path.basename(aar)[:-4]
    out = f'{T}/res-compiled/{name}.zip'
    with zipfile.ZipFile(aar) as z:
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        has_r = 'R.txt' in z.namelist() and z.read('R.txt').strip()
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if res and not os.path.exists(out):
            z.extractall(f'{T}/aar-res/{name}', res)
            subprocess.run(['aapt2', 'compile', '--dir', f'{T}/aar-res/{name}/res', '-o', out], check=True)
    return (out if res else None), (package if has_r else None)


def stable_ids():
    """Lines 'package:type/name = 0x7f......' for every int in the committed R.java."""
    styles = {}
    for f in glob.glob('src/main/res/values*/*.xml'):
        for s in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
            styles[s.replace('.', '_')] = s
    lines, kind = [], None
    for line in open(f'src/main/java/{PKG.replace(".", "/")}/R.java', encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            name = styles.get(m.group(1), m.group(1)) if kind == 'style' else m.group(1)
            lines.append(f'{PKG}:{kind}/{name} = 0x{int(m.group(2)):08x}')
    return '\n'.join(lines) + '\n'


def main():
    for d in ('classes', 'test-classes/com/android/tools', 'res-compiled'):
        os.makedirs(f'{T}/{d}', exist_ok=True)
    overlays, packages = [], []
    for aar in sorted(glob.glob(f'{T}/aar/*.aar')):
        unpack_classes(aar, f'{T}/classes')
        compiled, package = compile_library(aar)
        overlays += [compiled] if compiled else []
        packages += [package] if package else []
    for aar in glob.glob(f'{T}/aar-test/*.aar'):
        unpack_classes(aar, f'{T}/test-classes')

    subprocess.run(['aapt2', 'compile', '--dir', 'src/main/res', '-o', f'{T}/res-compiled/app.zip'], check=True)
    with open(f'{T}/stable-ids.txt', 'w') as f:
        f.write(stable_ids())
    shutil.rmtree(f'{T}/r-java', ignore_errors=True)
    link = ['aapt2', 'link', '-o', f'{T}/resources.ap_', '-I', glob.glob(f'{T}/android/android-all-*.jar')[0],
            '--manifest', 'src/main/AndroidManifest.xml', '--auto-add-overlay',
            '--stable-ids', f'{T}/stable-ids.txt', '--java', f'{T}/r-java',
            '--extra-packages', ':'.join(sorted(set(packages)) + ['per.goweii.actionbarex'])]
    if os.path.isdir('src/main/assets'):
        link += ['-A', 'src/main/assets']
    for o in overlays + [f'{T}/res-compiled/app.zip']:
        link += ['-R', o]
    subprocess.run(link, check=True)
    # the committed R.java stays the app's R
    os.remove(f'{T}/r-java/{PKG.replace(".", "/")}/R.java')
    shutil.rmtree(f'{T}/generated-sources/r', ignore_errors=True)
    shutil.copytree(f'{T}/r-java', f'{T}/generated-sources/r')

    here = os.path.abspath('.')
    with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_resource_apk={here}/{T}/resources.ap_\n'
                f'android_merged_manifest={here}/src/main/AndroidManifest.xml\n'
                f'android_merged_assets={here}/src/main/assets\n'
                f'android_custom_package={PKG}\n')


main()
