/*
 * Lazily fills a map from string keys to entities, building each missing one with the subclass's
 * newObject, hiding it and attaching it to the entity given at construction. Later lookups of a
 * key return the stored object, even null after a failed creation.
 */
package com.landedor.htower.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.IEntity;

public abstract class AbstactSceneCacheMap<T extends IEntity>
{
    private static final String TAG = AbstactSceneCacheMap.class.getSimpleName();
    
    private IEntity entity;
    
    private Map<String, T> items = new HashMap<String, T>();
    
    /**
     * Created for Cache values on this scene
     * @param entity IEntity scene for put and delete this values
     */
    public AbstactSceneCacheMap(IEntity entity)
    {
        this.entity = entity;
    }
    
    public T getInstance(String key)
    {
        if (!items.containsKey(key))
        {
            items.put(key, newInstance(key));
        }
        
        return items.get(key);
    }
    
    /**
     * A passed instance is stored only if the key is absent, without hiding or attaching it; an
     * existing entry is returned instead.
     */
    public T getInstance(String key, T instance)
    {
        if (!items.containsKey(key))
        {
            items.put(key, instance);
        }
        
        return items.get(key);
    }
    
    private T newInstance(String key)
    {
        T obj = null;
        
        // Any exception from newObject, setVisible or attachChild is logged and yields null.
        try
        {
            obj = newObject(key);
            obj.setVisible(false);
            
            entity.attachChild(obj);
        }
        catch (Exception e)
        {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            obj = null;
        }
        
        return obj;
    }
    
    public void warmUp()
    {
        for (T item : items.values())
        {
            // A failed creation is kept as null.
            if (item != null)
                item.setVisible(false);
        }
    }

    public abstract T newObject(String key);
}
