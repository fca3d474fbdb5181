/*
 * Maps lowercase file extensions without a dot to chapter types in one lazily created instance,
 * whose map is filled on the first getMapController call. Lookups, additions and removals all go
 * through that shared static instance, so getMapController must have run before any other method.
 */
package fenvoDor;

import android.text.TextUtils;

import java.util.HashMap;

public class CourseChapterTypeMapController {

    public static CourseChapterTypeMapController instance;
    public HashMap<String, CourseChapterToolFactory.CourseChapterType> typeMap;

    public static CourseChapterTypeMapController getMapController(){
        if(instance == null) {
            instance = new CourseChapterTypeMapController();

            instance.typeMap = new HashMap<>();
            instance.typeMap.put("flv", CourseChapterToolFactory.CourseChapterType.VIDEO);
            instance.typeMap.put("mp4",CourseChapterToolFactory.CourseChapterType.VIDEO);
            instance.typeMap.put("pdf",CourseChapterToolFactory.CourseChapterType.PDF);
            instance.typeMap.put("doc",CourseChapterToolFactory.CourseChapterType.DOC);
            instance.typeMap.put("docx",CourseChapterToolFactory.CourseChapterType.DOC);
            instance.typeMap.put("ppt",CourseChapterToolFactory.CourseChapterType.PPT);
            instance.typeMap.put("pptx",CourseChapterToolFactory.CourseChapterType.PPT);
            instance.typeMap.put("xlsx",CourseChapterToolFactory.CourseChapterType.EXCEL);
            instance.typeMap.put("xls",CourseChapterToolFactory.CourseChapterType.EXCEL);
            instance.typeMap.put("png",CourseChapterToolFactory.CourseChapterType.PNG);
            instance.typeMap.put("jpg",CourseChapterToolFactory.CourseChapterType.PNG);
            instance.typeMap.put("jpeg",CourseChapterToolFactory.CourseChapterType.PNG);
            instance.typeMap.put("txt",CourseChapterToolFactory.CourseChapterType.TXT);

        }
        return instance;
    }

    /**
     * The argument is lowercased, so "PDF" finds PDF; null, empty or unlisted extensions return
     * null.
     */
    public CourseChapterToolFactory.CourseChapterType getTypeEnum(String typeStr){
        if(!TextUtils.isEmpty(typeStr))
            return instance.typeMap.get(typeStr.toLowerCase());
        else
            return null;
    }

    /**
     * Keeps the first mapping for a key and stores the key as given; since lookups lowercase their
     * query, only lowercase keys can be matched.
     */
    public void addTypeMap(String key, CourseChapterToolFactory.CourseChapterType value){
        if(instance.typeMap.containsKey(key)){
            return;
        }
        instance.typeMap.put(key,value);
    }

    /**
     * Empties the shared map, built-in entries included.
     */
    public void removeAll(){
        instance.typeMap.clear();
    }

    /**
     * The key is lowercased before removal, and a null key throws NullPointerException.
     */
    public void removeType(String key){
        instance.typeMap.remove(key.toLowerCase());
    }
}
