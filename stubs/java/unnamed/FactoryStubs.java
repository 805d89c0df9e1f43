// Stand-ins for the bundled libraries' small supplier/holder interfaces that the PayloadHolder remnant implements.
package unnamed;

interface ValueHolder {
    Object getWrapped();
}

interface ProductFactory {
    Object createProduct();
}

class FactoryArgs {
    Object first;
    Object second;
}

class FactoryConfig {
}

class FactoryProduct {
    FactoryProduct(FactoryConfig config, ScreenHandler handler) {
    }
}
