/*
 * Project settings built in two steps: a Builder takes name, tag and version, optional setter
 * calls fill two option groups, and build copies them into a new ProjectConfig. Each group has a
 * flag that only its setter sets, so a group never set keeps the declared defaults (the /sdcard
 * paths, 1 thread, 3 retries) and outputDir stays null. The setters return the builder for
 * chaining and may be called in any order; calling one again overwrites the earlier values.
 */
package video.effect.model;

public class ProjectConfig {
    //region parameters, 放置项目名和项目版本等
    public String name;
    public String tag;
    public String version;
    //输出路径
    public String outputDir;
    //测试素材路径
    public String testMaterialDir = "/sdcard/muse/test_material/";
    //资源文件路径
    public String resourceDir = "/sdcard/muse/resources/";
    //项目的日志路径
    public String logDir = "/sdcard/muse/logs/";
    //线程数
    public int threadCount =1;
    //重试次数
    public int retryCount = 3;
    //endregion

    public ProjectConfig(Builder builder){
        // Option groups that were never set on the builder keep the declared defaults.
        name = builder.name;
        tag = builder.tag;
        version = builder.version;
        // Values map by argument position: the first argument of setMaterialPaths becomes
        // outputDir, the second testMaterialDir and the third resourceDir, whatever the builder
        // field names say.
        if (builder.materialPathsSet) {
            outputDir = builder.materialDir;
            testMaterialDir = builder.resourceDirPath;
            resourceDir = builder.logDirPath;
        }
        // Values are copied as given, with no range check; for example, setLogOptions with threads
        // 0 gives threadCount 0.
        if (builder.logOptionsSet) {
            logDir = builder.logPath;
            threadCount = builder.logThreads;
            retryCount = builder.logRetries;
        }
    }

    public static class Builder{
        //region parameters
        String name;
        String tag;
        String version;
        String materialDir;
        String resourceDirPath;
        String logDirPath;

        String logPath;
        int logThreads;
        int logRetries;
        boolean materialPathsSet;
        boolean logOptionsSet;
        //endregion

        public Builder(String name,String tag,String version){
            this.name = name;
            this.tag = tag;
            this.version = version;
        }

        public Builder setLogOptions(String path,int threads,int retries){
            this.logPath = path;
            this.logThreads = threads;
            this.logRetries = retries;
            this.logOptionsSet = true;
            return this;
        }

        public Builder setMaterialPaths(String outputPath,String inputPath,String resourcePath){
            this.materialDir = outputPath;
            this.resourceDirPath = inputPath;
            this.logDirPath = resourcePath;
            this.materialPathsSet = true;
            return this;
        }

        public ProjectConfig build(){
            return new ProjectConfig(this);
        }
    }
}
