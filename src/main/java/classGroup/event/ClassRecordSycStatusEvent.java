/*
 * Empty marker type: only its class carries meaning, it holds no data.
 */
package classGroup.event;

public class ClassRecordSycStatusEvent {

}
