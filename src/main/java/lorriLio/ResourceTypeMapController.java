/*
 * Maps lowercase extensions that include their leading dot, such as ".pdf", to resource types. One
 * lazily created instance holds the map, filled on the first getMapController call; the other
 * methods read that static instance, so getMapController must have run first.
 */
package lorriLio;

import android.text.TextUtils;

import java.util.HashMap;

public class ResourceTypeMapController {

    public static ResourceTypeMapController instance;
    public HashMap<String, CourseResourceToolFactory.CourseResourceType> typeMap;

    public static ResourceTypeMapController getMapController(){
        if(instance == null) {
            instance = new ResourceTypeMapController();

            instance.typeMap = new HashMap<>();
            instance.typeMap.put(".flv", CourseResourceToolFactory.CourseResourceType.VIDEO);
            instance.typeMap.put(".mp4",CourseResourceToolFactory.CourseResourceType.VIDEO);
            instance.typeMap.put(".pdf",CourseResourceToolFactory.CourseResourceType.PDF);
            instance.typeMap.put(".doc",CourseResourceToolFactory.CourseResourceType.DOC);
            instance.typeMap.put(".docx",CourseResourceToolFactory.CourseResourceType.DOC);
            instance.typeMap.put(".ppt",CourseResourceToolFactory.CourseResourceType.PPT);
            instance.typeMap.put(".pptx",CourseResourceToolFactory.CourseResourceType.PPT);
            instance.typeMap.put(".xlsx",CourseResourceToolFactory.CourseResourceType.EXCEL);
            instance.typeMap.put(".xls",CourseResourceToolFactory.CourseResourceType.EXCEL);
            instance.typeMap.put(".png",CourseResourceToolFactory.CourseResourceType.PNG);
            instance.typeMap.put(".jpg",CourseResourceToolFactory.CourseResourceType.PNG);
            instance.typeMap.put(".jpeg",CourseResourceToolFactory.CourseResourceType.PNG);
            instance.typeMap.put(".txt",CourseResourceToolFactory.CourseResourceType.TXT);

        }
        return instance;
    }

    /**
     * The query is lowercased, so ".MP4" gives VIDEO; null, empty or unlisted strings, including a
     * type given without its dot, return null.
     */
    public CourseResourceToolFactory.CourseResourceType getTypeEnum(String typeStr){
        if(!TextUtils.isEmpty(typeStr))
            return instance.typeMap.get(typeStr.toLowerCase());
        else
            return null;
    }

    /**
     * An existing key keeps its first type; keys are stored as given while lookups lowercase, so
     * mixed-case keys are never found.
     */
    public void addTypeMap(String key, CourseResourceToolFactory.CourseResourceType value){
        if(instance.typeMap.containsKey(key)){
            return;
        }
        instance.typeMap.put(key,value);
    }

    /**
     * Clears the shared map, built-in entries included.
     */
    public void removeAll(){
        instance.typeMap.clear();
    }

    /**
     * The key is lowercased first, and a null key throws NullPointerException.
     */
    public void removeType(String key){
        instance.typeMap.remove(key.toLowerCase());
    }

}
