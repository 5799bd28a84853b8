#!/usr/bin/env python3
"""Android part of the Maven build (run by maven-antrun-plugin).

main: unpacks the AARs that maven-dependency-plugin copied to target/aar/main onto
      target/classes, rewrites their resources into a form Debian's aapt (v1) reads, compiles the
      app's and the libraries' resources into target/resources.ap_ with the app's R class, and
      writes an R class for each library package with the final ids.
test: unpacks the test-only AARs onto target/test-classes and tells Robolectric where the
      manifest and the compiled resources are (com/android/tools/test_config.properties).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

PHASE, BASE, FRAMEWORK = sys.argv[1], sys.argv[2], sys.argv[3]
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "net.dotusu.pohe.parkour.app"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
RES_APK = os.path.join(TARGET, "resources.ap_")
# Framework attributes that API 29's framework-res lacks, with their ids.
NEWER_ATTRS = {"lStar": "0x01010647"}


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            tmp = os.path.join(TARGET, "aar-tmp.jar")
            with open(tmp, "wb") as f:
                f.write(z.read(name))
            with zipfile.ZipFile(tmp) as j:
                for entry in j.namelist():
                    if entry.endswith("/") or entry.upper().startswith("META-INF/MANIFEST"):
                        continue
                    out = os.path.join(dest, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(j.read(entry))
            os.remove(tmp)


def fix_values(text):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr [^>]*name=\"android:[^>]*>",
                  lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    for attr in NEWER_ATTRS:
        text = re.sub(r"\s*<attr name=\"android:%s\"\s*/>" % attr, "", text)
        text = re.sub(r"\s*<item name=\"android:%s\">[^<]*</item>" % attr, "", text)
    return text


def fix_res(src, dest):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, name), encoding="utf-8").read()
                macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text))
    for folder in sorted(os.listdir(src)):
        qualifiers = re.findall(r"-v(\d+)", folder)
        if qualifiers and int(qualifiers[0]) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            data = open(os.path.join(src, folder, name), "rb").read()
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = fix_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
                for attr in NEWER_ATTRS:
                    text = re.sub(r"\s+android:%s=\"[^\"]*\"" % attr, "", text)
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            with open(os.path.join(dest, folder, name), "wb") as f:
                f.write(data)


def read_symbols(path):
    """R.txt lines as {(type, name): value} and styleables as {name: [(attr, index)]}."""
    values, styleables = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if kind == "int[]":
            styleables.setdefault(name, [])
            values[(rtype, name)] = [v.strip() for v in value.strip(" {}\n").split(",") if v.strip()]
        elif rtype == "styleable":
            values[(rtype, name)] = int(value)
        else:
            values[(rtype, name)] = value.strip()
    for (rtype, name), value in values.items():
        if rtype == "styleable" and isinstance(value, int):
            owner = max((s for s in styleables if name.startswith(s + "_")), key=len, default=None)
            if owner:
                styleables[owner].append((name[len(owner) + 1:], value))
    return values, styleables


def write_library_r(package, lib_txt, app_values, out_dir):
    lib_values, lib_styleables = read_symbols(lib_txt)
    classes = {}
    for (rtype, name), value in lib_values.items():
        if rtype == "styleable":
            continue
        if (rtype, name) in app_values:
            classes.setdefault(rtype, []).append("public static final int %s = %s;" % (name, app_values[(rtype, name)]))
    for styleable, children in lib_styleables.items():
        old = lib_values[("styleable", styleable)]
        entries = []
        for attr, index in children:
            if attr.startswith("android_"):
                value = int(old[index], 16)
            elif ("attr", attr) in app_values:
                value = int(app_values[("attr", attr)], 16)
            else:
                continue
            entries.append((value, attr))
        entries.sort()
        lines = classes.setdefault("styleable", [])
        lines.append("public static final int[] %s = { %s };" % (styleable, ", ".join("0x%08x" % v for v, _ in entries)))
        for i, (_, attr) in enumerate(entries):
            lines.append("public static final int %s_%s = %d;" % (styleable, attr, i))
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, lines in sorted(classes.items()):
            f.write("    public static final class %s {\n" % rtype)
            for line in lines:
                f.write("        %s\n" % line)
            f.write("    }\n")
        f.write("}\n")


def main_phase():
    classes = os.path.join(TARGET, "classes")
    work = os.path.join(TARGET, "aar-x")
    shutil.rmtree(work, ignore_errors=True)
    r_dir = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    libraries = []
    for aar in sorted(os.listdir(os.path.join(TARGET, "aar/main"))):
        path = os.path.join(TARGET, "aar/main", aar)
        unpack_classes(path, classes)
        dest = os.path.join(work, aar[:-4])
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            for name in names:
                if name.startswith("res/") and not name.endswith("/") or name == "R.txt":
                    z.extract(name, os.path.join(dest, "raw"))
        raw = os.path.join(dest, "raw")
        if os.path.isdir(os.path.join(raw, "res")):
            fix_res(os.path.join(raw, "res"), os.path.join(dest, "res"))
        libraries.append((package, os.path.join(raw, "R.txt"), os.path.join(dest, "res")))
    symbols = os.path.join(TARGET, "aapt-symbols")
    os.makedirs(symbols, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-S", os.path.join(BASE, "src/main/res")]
    for _, _, res in libraries:
        if os.path.isdir(res):
            command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", r_dir, "-F", RES_APK, "--output-text-symbols", symbols]
    result = subprocess.run(command, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stdout)
    app_values, _ = read_symbols(os.path.join(symbols, "R.txt"))
    for package, r_txt, _ in libraries:
        if package != APP_PACKAGE and os.path.exists(r_txt):
            write_library_r(package, r_txt, app_values, r_dir)


def test_phase():
    test_classes = os.path.join(TARGET, "test-classes")
    main_aars = set(os.listdir(os.path.join(TARGET, "aar/main")))
    for aar in sorted(os.listdir(os.path.join(TARGET, "aar/test"))):
        if aar not in main_aars:
            unpack_classes(os.path.join(TARGET, "aar/test", aar), test_classes)
    config = os.path.join(test_classes, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, RES_APK, APP_PACKAGE))


main_phase() if PHASE == "main" else test_phase()
