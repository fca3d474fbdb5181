package classGroup.resource.event;

/**
 * 删除班群
 */

public class ClassGroupDeleteEvent {
}
