// Run by gmavenplus-plugin (execute) in generate-sources. Bound variables: project, log.
// 1. unpacks every resolved AAR (type aar, any depth) to target/aars/<groupId>_<artifactId>/
// 2. extracts classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes),
//    so they are on the Kotlin/javac compile class path and on surefire's test class path
// 3. runs aapt once over app res + every AAR res -> R.java (app + --extra-packages) and target/resources.ap_
// 4. writes com/android/tools/test_config.properties for Robolectric (as AGP does)
import java.util.zip.ZipFile
import java.nio.file.Files
import java.nio.file.StandardCopyOption

String aapt = project.properties['aapt.executable'] ?: 'aapt'
String frameworkRes = project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File rDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File assetsDir = new File(target, 'merged-assets')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File appAssets = new File(base, 'src/main/assets')

// 0. sources: src/main/java less the files listed in src/build/left-out.txt (not yet joined), plus stubs/java
File included = new File(target, 'included-src')
included.deleteDir(); included.mkdirs()
File javaRoot = new File(base, 'src/main/java')
Set<String> leftOut = new File(base, 'src/build/left-out.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
javaRoot.eachFileRecurse { f ->
    if (!f.isFile()) return
    String rel = javaRoot.toPath().relativize(f.toPath()).toString()
    if (rel in leftOut) return
    File o = new File(included, rel); o.parentFile.mkdirs()
    Files.copy(f.toPath(), o.toPath(), StandardCopyOption.REPLACE_EXISTING)
}
project.compileSourceRoots.remove(javaRoot.path)
project.addCompileSourceRoot(included.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)

// unzip; META-INF/services files are appended, other META-INF (MANIFEST.MF, signatures) skipped
def unzip = { File zip, File dest, boolean classesOnly ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            String n = e.name
            if (e.isDirectory()) return
            boolean service = n.startsWith('META-INF/services/')
            if (classesOnly && n.startsWith('META-INF/') && !service && !n.endsWith('.kotlin_module')) return
            if (classesOnly && n == 'module-info.class') return
            File out = new File(dest, n)
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins ->
                if (service && out.exists()) { out.append(ins.bytes); out.append('\n') }
                else out.withOutputStream { it << ins }
            }
        }
    }
}

// AAR values written by newer AGP use forms aapt 1 (Android 10) rejects; rewrite them to equivalents:
//  <id name="x"/>  ->  <item type="id" name="x"/>;  the same <attr> twice in one declare-styleable -> once;
//  <attr format="dimension" name="android:x"/> (a format on a framework attr = redefinition for aapt 1) -> <attr name="android:x"/>
def fixValuesForAapt1 = { File resDir ->
    resDir.eachDirMatch(~/values.*/) { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            String t = f.getText('UTF-8'), o = t
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
            t = t.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
            t = t.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
                Set<String> seen = new HashSet<>()
                block.replaceAll(/<attr\b[^>]*?\bname="([^"]+)"[^>]*\/>/) { List<String> g -> seen.add(g[1]) ? g[0] : '' }
            }
            if (t != o) { f.write(t, 'UTF-8'); log.info("normalized for aapt: ${f}") }
        }
    }
}

// which R classes do library classes use?  ("androidx/appcompat/R$styleable" -> androidx.appcompat)
Set<String> referencedRPackages = new HashSet<>()
def scanRRefs = { File jar ->
    new ZipFile(jar).withCloseable { zf ->
        zf.entries().findAll { it.name.endsWith('.class') }.each { e ->
            String s = new String(zf.getInputStream(e).bytes, 'ISO-8859-1')
            (s =~ /([A-Za-z0-9_\/]+)\/R\$[a-z]+/).each { List<String> g -> referencedRPackages << g[1].replace('/', '.') }
        }
    }
}

def aars = project.artifacts.findAll { it.type == 'aar' }.sort { it.groupId + ':' + it.artifactId }
List<File> resDirs = []
Set<String> packages = new LinkedHashSet<>()     // AAR packages whose R class library code uses (--extra-packages)
Set<String> aarPackages = new LinkedHashSet<>()
assetsDir.deleteDir(); assetsDir.mkdirs()
def copyTree = { File from, File to, boolean overwrite ->
    if (from.isDirectory()) from.eachFileRecurse { f ->
        if (f.isFile()) {
            File o = new File(to, from.toPath().relativize(f.toPath()).toString())
            if (overwrite || !o.exists()) { o.parentFile.mkdirs(); o.bytes = f.bytes }
        }
    }
}
copyTree(appAssets, assetsDir, true)   // app assets win over library assets

aars.each { a ->
    String key = "${a.groupId}_${a.artifactId}"
    File dir = new File(aarRoot, key)
    File stamp = new File(dir, '.unpacked-' + a.version)
    if (!stamp.exists()) {
        dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir, false)
        if (new File(dir, 'res').isDirectory()) fixValuesForAapt1(new File(dir, 'res'))
        stamp.text = a.file.path
    }
    boolean testOnly = a.scope == 'test'
    File dest = testOnly ? testClassesDir : classesDir
    File destStamp = new File(dest, ".aar-classes/${key}-${a.version}")
    if (!destStamp.exists()) {
        List<File> jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        jars.findAll { it.exists() }.each { unzip(it, dest, true) }
        destStamp.parentFile.mkdirs(); destStamp.text = a.toString()
    }
    if (testOnly) return
    if (new File(dir, 'classes.jar').exists()) scanRRefs(new File(dir, 'classes.jar'))
    File res = new File(dir, 'res')
    def m = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/)
    String pkg = m.find() ? m.group(1) : null
    if (pkg) aarPackages << pkg
    boolean hasRes = res.isDirectory() && res.listFiles().any { it.list()?.length }
    if (hasRes) resDirs << res
    copyTree(new File(dir, 'assets'), assetsDir, false)
}

packages.addAll(aarPackages.findAll { it in referencedRPackages })
// the R classes that the app's own code names besides its own
packages.addAll(['com.veltavo.luna', 'com.veltavo.luna.tv', 'com.veltavo.videoplayer', 'com.comscore'])
String appPackage = (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
packages.remove(appPackage)

rDir.deleteDir(); rDir.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
                    '-M', manifest.path, '-I', frameworkRes, '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', assetsDir.path, '-J', rDir.path, '-F', apk.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
log.info("aapt: ${resDirs.size()} library res dirs, extra packages: ${packages.join(':')}")
(new File(target, 'aapt-command.txt')).text = cmd.join(' ') + '\n'
def proc = new ProcessBuilder(cmd).directory(base).redirectErrorStream(true).start()
String out = proc.inputStream.text
int rc = proc.waitFor()
if (out.trim()) log.info(out.trim())
if (rc != 0) throw new RuntimeException("aapt failed (exit ${rc}), command in target/aapt-command.txt")
project.addCompileSourceRoot(rDir.path)

File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """\
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assetsDir.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
log.info("wrote ${cfg}")
