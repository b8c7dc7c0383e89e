package unnamed

// Other names the files use for list items and their factories.
typealias BaseItem<VM, D> = BindingItem<VM, D>
typealias ItemFactory<VM, D> = ItemFactory3<VM, D>
typealias ItemViewFactory<VM, D> = ItemFactory3<VM, D>
typealias ViewHolderFactory<VM, D> = ItemFactory3<VM, D>
