// Host stand-in: the annotation saying a package's methods return no null.
package net.minecraft;

public @interface MethodsReturnNonnullByDefault {
}
