package groups

import app.contracts.ModelMap

/*
 * Wrapper for ModelMaps whose containsKey accepts only Pair keys.
 */
class PairMap : ModelMap<Pair<String, String>, GroupModel>() {
    
    /**
     * Any key that is not a Pair reports absent without consulting the underlying map.
     */
    public override fun containsKey(key: Pair<String, String>): Boolean {
        if (key is Pair<*, *>) {
            return super.containsKey(key)
        }
        return false
    }
}
