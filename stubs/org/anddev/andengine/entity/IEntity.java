/* Stand-in for the engine's entity type: a node of the scene tree, positioned in its parent. */
package org.anddev.andengine.entity;

public interface IEntity {
    void attachChild(IEntity child);

    boolean detachChild(IEntity child);

    int getChildCount();

    IEntity getChild(int index);

    IEntity getParent();

    void setParent(IEntity parent);

    float getX();

    float getY();

    void setVisible(boolean visible);

    boolean isVisible();
}
