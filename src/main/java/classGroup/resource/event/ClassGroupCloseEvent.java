package classGroup.resource.event;

/**
 * 结束班群
 */

public class ClassGroupCloseEvent {
}
