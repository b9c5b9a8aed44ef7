// Puts each AAR's classes.jar on the class path (Maven itself adds no AAR to one), unpacks its
// res/ for Debian's aapt, runs aapt to write R for the app and the libraries plus the resource apk,
// and writes the test_config.properties through which Robolectric finds the manifest and resources.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def resDirs = [], packages = new LinkedHashSet()
def skip = ['com.qh.study', 'androidx.navigation.common', 'coil.base'] // R of these is checked in or the app's

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
        }
        zip.close()
        // Debian's aapt (v1, API 29) reads neither aapt2's short id form nor android:lStar.
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def fixed = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                    .replaceAll(/\s+android:lStar="[^"]*"/, '')
            if (fixed != text) f.setText(fixed, 'UTF-8')
        }
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    if (a.scope != 'test' && rtxt.exists() && rtxt.length() > 0) {
        if (res.isDirectory()) resDirs << res.path
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        if (!(pkg in skip)) packages << pkg
    }
}

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', "$base/src/main/AndroidManifest.xml", '-S', "$base/src/main/res"]
resDirs.each { cmd += ['-S', it] }
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen.path,
        '-F', "$target/resources.ap_", '--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
project.addCompileSourceRoot(gen.path)

def config = new File(target, 'test-config/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=$target/resources.ap_\nandroid_custom_package=com.qh.study\n"
project.addTestResource(new Resource(directory: new File(target, 'test-config').path))
