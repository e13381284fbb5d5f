package jet.server.resource;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A realm's aliases: short names of nodes of its resource tree (alias -> full name of the node),
 * kept in the tree file as alias.&lt;name&gt;=&lt;full name&gt;.
 */
public class AliasManager {
	final Map aliases = new TreeMap();

	/**
	 * The first alias that keeping only the named subnodes of the node fullName would break (one of
	 * an other subnode or, when deep, of a node below one), or null. Aliases in aliasPaths (alias ->
	 * its new full name), when given, are moved by the caller and break nothing. The answer holds: a
	 * kind ("0" the alias is of the dropped subnode, "1" of a node below it), the alias's full name,
	 * the dropped subnode's full name, its name, and the alias.
	 */
	public String[] checkAlias(String fullName, Vector names, Hashtable aliasPaths, boolean deep) {
		String prefix = fullName.endsWith("/") ? fullName : fullName + "/";
		for (Iterator it = aliases.entrySet().iterator(); it.hasNext();) {
			Map.Entry alias = (Map.Entry) it.next();
			String target = (String) alias.getValue();
			if (!target.startsWith(prefix) || (aliasPaths != null && aliasPaths.containsKey(alias.getKey())))
				continue;
			String rest = target.substring(prefix.length());
			int slash = rest.indexOf('/');
			String name = slash < 0 ? rest : rest.substring(0, slash);
			if ((names == null || !names.contains(name)) && (slash < 0 || deep))
				return new String[] { slash < 0 ? "0" : "1", target, prefix + name, name, (String) alias.getKey() };
		}
		return null;
	}
}
