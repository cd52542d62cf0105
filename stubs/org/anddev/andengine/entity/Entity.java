/* Stand-in for the engine's entity: position, scale, visibility and children, drawn by nothing. */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps position, scale, visibility and a child list; the scale is only stored, whereas AndEngine
 * applies it when drawing and when converting touch coordinates.
 */
public class Entity implements IEntity {
    private final List<IEntity> children = new ArrayList<IEntity>();
    private IEntity parent;
    private float x;
    private float y;
    private float scale = 1;
    private boolean visible = true;

    public Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void attachChild(IEntity child) {
        children.add(child);
        child.setParent(this);
    }

    @Override
    public boolean detachChild(IEntity child) {
        child.setParent(null);
        return children.remove(child);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public IEntity getChild(int index) {
        return children.get(index);
    }

    @Override
    public IEntity getParent() {
        return parent;
    }

    @Override
    public void setParent(IEntity parent) {
        this.parent = parent;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The stand-in draws nothing, so the drawing order isn't kept. */
    public void setZIndex(int zIndex) {
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
