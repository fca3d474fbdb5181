/*
 * Callback interface that passes a selected value together with its key.
 */
package utils;

public interface SelectorInter {
    void selected(String valueKey,String value);
}
