/*
 * Holds one mutable module string behind a plain getter and setter.
 */
package baseHelper;

public class UploadLog {
    public String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

}
