// Stand-in.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public final class DefaultItemComponentEvents {
    public static final Event<ModifyCallback> MODIFY = new Event<>();

    public interface ModifyCallback {
        void modify(ModifyContext context);
    }

    public interface ModifyContext {
        /**
         * Fabric hands the callback a DataComponentMap.Builder, not the item's own map.
         */
        void modify(Item item, Consumer<DataComponentMap> builderConsumer);
    }
}
