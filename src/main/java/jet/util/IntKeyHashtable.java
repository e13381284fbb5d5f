package jet.util;

import java.util.Hashtable;

/**
 * A Hashtable whose keys are ints; callers' int keys are boxed to Integer by get, put and remove.
 */
public class IntKeyHashtable extends Hashtable {
}
